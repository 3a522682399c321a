package com.selvevik.core.navigation.routers.main

import androidx.annotation.StringRes
import com.selvevik.shareui.UniqCounterId

interface MainNavigator {
    fun openSplashScreen()
    fun openChats()
    fun openChat(id: UniqCounterId)
    fun openChatAndClearBackStack(id: UniqCounterId)
    fun openSettings()
    fun openUsersSelectByChat(chatId: Long)
    fun openChannelCreate()
    fun openUsersSelectByChannel(name: String, visible: Boolean, description: String?)
    fun openAttachments(chatId: Long)
    fun openChatParticipants(chatId: Long)
    fun openChatEdit(chatId: Long)
    fun openPinnedMessages(chatId: Long)
    fun openGroupCreate(userIds: List<Long>)
    fun openReleaseNotes()
    fun openContactList()
    fun openSettingsChatUi()
    fun openSettingsLang()
    fun openSettingsAuthMethods()
    fun openSettingsSecurity()
    fun openSettingsProfile()
    fun openSpaceChannels()
    fun openSpaceMembers()
    fun openInviteViaEmail()
    fun openInviteViaLink()
    fun openSpaceEdit()
    fun openSpaceSelector()
    fun openEmailScreen(email: String)
    fun openSearch()
    fun openChatPreview(chatId: Long)
    fun openCall(chatId: Long)

    /** Opens a web, file or "tel:" address in the app that the device has for it. */
    fun openLink(url: String)
    fun backToRoot()
    fun copyText(text: String)
    fun showToast(@StringRes res: Int)
}
