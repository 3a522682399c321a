/*
 * Toothpick bindings for the splash feature, mapping each data interface to its implementation. No
 * binding is marked singleton, so every injection builds a new instance.
 */
package com.selvevik.feature.splash

import com.selvevik.feature.splash.data.DataBaseSource
import com.selvevik.feature.splash.data.DataBaseSourceImpl
import com.selvevik.feature.splash.data.NetworkSource
import com.selvevik.feature.splash.data.NetworkSourceImpl
import com.selvevik.feature.splash.data.Repository
import com.selvevik.feature.splash.data.RepositoryImp
import toothpick.config.Module
import toothpick.ktp.binding.bind

val splashModule: Module = object : Module() {
    init {
        bind<DataBaseSource>().toClass<DataBaseSourceImpl>()
        bind<NetworkSource>().toClass<NetworkSourceImpl>()
        bind<Repository>().toClass<RepositoryImp>()
    }
}
