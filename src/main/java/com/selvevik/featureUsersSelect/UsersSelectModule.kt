/*
 * Toothpick module for the user-selection feature. It binds the network source, database source
 * and repository interfaces to their implementations, each as a singleton, so every injection in
 * the module's scope gets the same instance.
 */
package com.selvevik.featureUsersSelect

import com.selvevik.featureUsersSelect.data.DataBaseSource
import com.selvevik.featureUsersSelect.data.DataBaseSourceImpl
import com.selvevik.featureUsersSelect.data.NetworkSource
import com.selvevik.featureUsersSelect.data.NetworkSourceImpl
import com.selvevik.featureUsersSelect.data.Repository
import com.selvevik.featureUsersSelect.data.RepositoryImpl

import toothpick.config.Module
import toothpick.ktp.binding.bind

class UsersSelectModule : Module() {
    init {
        bind<NetworkSource>().toClass<NetworkSourceImpl>().singleton()
        bind<DataBaseSource>().toClass<DataBaseSourceImpl>().singleton()
        bind<Repository>().toClass<RepositoryImpl>().singleton()
    }
}
