/*
 * Opens the screens of the main area: the chat list, one chat with its tools (members, edit, pins,
 * search, attachments), settings, workspace screens, the gallery and calls. It also covers a few
 * device actions, such as opening a link, copying text and showing a toast.
 */
package com.selvevik.core.navigation.routers.main

import androidx.annotation.StringRes
import com.selvevik.shareui.UniqCounterId

interface MainNavigator {
    fun openSplashScreen()
    fun openChats()
    fun openChat(id: UniqCounterId)
    /**
     * Opens the same chat as openChat, and also empties the back stack beneath it.
     */
    fun openChatAndClearBackStack(id: UniqCounterId)
    fun openSettings()
    fun openUsersSelectByChat(chatId: Long)
    fun openChannelCreate()
    /**
     * Carries the channel's name, visibility and optional description on to the user picker.
     */
    fun openUsersSelectByChannel(name: String, visible: Boolean, description: String?)
    fun openAttachments(chatId: Long)
    fun openChatParticipants(chatId: Long)
    fun openChatEdit(chatId: Long)
    fun openPinnedMessages(chatId: Long)
    fun openSearchInChat(chatId: Long)

    /** Forwards the messages [messageIds] (their numbers in the chat) of the chat [fromGroupId] to a chat the user picks. */
    fun openForward(fromGroupId: Long, messageIds: List<Long>)

    /** The device's images, to pick the avatar kept in the scope [parentScope]: the workspace's when [isWorkspaceGallery]. */
    fun openGallery(parentScope: String, isWorkspaceGallery: Boolean)
    /**
     * The scope and workspace flag from openGallery travel on here, so the chosen image goes to
     * the same place.
     */
    fun openMediaDetails(fileType: Int, folderName: String, bucketId: String, isWorkspaceGallery: Boolean, parentScope: String)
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
