/*
 * Lists every user intent the settings screen can send to SettingsViewModel.hold. Only
 * NotificationToggle carries data, the checkbox value to store; the rest are singletons.
 */
package com.selvevik.featureSettings.presentation

import com.selvevik.core.base.BaseAction

sealed class VmAction : BaseAction() {
    object LoadData : VmAction()
    object OpenProfileEdit : VmAction()
    object OpenContacts : VmAction()
    object OpenSettingsChatUi : VmAction()
    data class NotificationToggle(val isChecked: Boolean) : VmAction()
    object OpenSettingsLanguage : VmAction()
    object OpenSettingsAuthMethods : VmAction()
    object OpenSecurity : VmAction()
    object OpenAskQuestion : VmAction()
    object CopyProfileLink : VmAction()
    object Logout : VmAction()
    object OpenReleaseNotes : VmAction()
}
