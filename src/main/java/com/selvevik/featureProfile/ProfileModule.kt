/*
 * Binds the profile feature's data interfaces to their implementations. Installing this module
 * lets Toothpick build the repository and both sources by constructor.
 */
package com.selvevik.featureProfile

import com.selvevik.featureProfile.data.DataBaseSource
import com.selvevik.featureProfile.data.DataBaseSourceImpl
import com.selvevik.featureProfile.data.NetworkSource
import com.selvevik.featureProfile.data.NetworkSourceImpl
import com.selvevik.featureProfile.data.Repository
import com.selvevik.featureProfile.data.RepositoryImp
import toothpick.config.Module
import toothpick.ktp.binding.bind

/**
 * No binding is scoped as a singleton, so Toothpick makes a new instance for each injection.
 */
class ProfileModule : Module() {
    init {
        bind<DataBaseSource>().toClass<DataBaseSourceImpl>()
        bind<NetworkSource>().toClass<NetworkSourceImpl>()
        bind<Repository>().toClass<RepositoryImp>()
    }
}
