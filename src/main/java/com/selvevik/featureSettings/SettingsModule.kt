/*
 * Provides the settings Repository as one instance per scope that installs the module.
 */
package com.selvevik.featureSettings

import com.selvevik.featureSettings.data.Repository
import com.selvevik.featureSettings.data.RepositoryImpl
import toothpick.config.Module
import toothpick.ktp.binding.bind

class SettingsModule : Module() {
    init {
        bind<Repository>().toClass<RepositoryImpl>().singleton()
    }
}
