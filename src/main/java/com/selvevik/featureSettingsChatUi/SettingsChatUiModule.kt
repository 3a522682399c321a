/*
 * Makes one SettingsChatUiViewModel per scope that installs this module.
 */
package com.selvevik.featureSettingsChatUi

import com.selvevik.featureSettingsChatUi.presentation.SettingsChatUiViewModel
import toothpick.config.Module
import toothpick.ktp.binding.bind

class SettingsChatUiModule : Module() {
    init {
        bind<SettingsChatUiViewModel>().singleton()
    }
}
