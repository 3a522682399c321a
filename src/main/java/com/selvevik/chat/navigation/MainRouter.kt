/*
 * Turns the app's main navigation requests into CommonRouter commands, so each of them runs later,
 * on the main looper, once a host is attached. Most methods push one screen with navigateTo. The
 * entry points (splash, chat list) rebuild the stack with newRootScreen, and
 * openChatAndClearBackStack uses newChain. System actions such as mail, links, clipboard and
 * toasts run in a doOnContext block against the attached activity. Calls take a separate path: a
 * VoIP use case from the account scope chooses the kind of call, and VoIPRouter opens the matching
 * call screen.
 */
package com.selvevik.chat.navigation

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.selvevik.chat.R
import com.selvevik.chat.Screens
import com.selvevik.core.base.BaseViewModel.Companion.ACCOUNT_SCOPE
import com.selvevik.core.navigation.CommonRouter
import com.selvevik.core.navigation.routers.main.MainNavigator
import com.selvevik.featureUsersSelect.presentation.model.InitDataModel
import com.selvevik.featurevoip.domain.general.GetVoIPCallExtraUseCase
import com.selvevik.shareui.UniqCounterId
import com.selvevik.shareui.voip.group.VoIPGroupJoinExtra
import com.selvevik.shareui.voip.group.VoIPGroupStartExtra
import com.selvevik.shareui.voip.p2p.VoIPP2POutgoingExtra
import toothpick.ktp.KTP

class MainRouter(private val commonRouter: CommonRouter) : MainNavigator {

    /**
     * Splash with no IntentId, as a fresh root: every back stack entry is popped first, then the
     * splash replaces the root (see AppNavigator's NewRoot).
     */
    override fun openSplashScreen() = commonRouter.newRootScreen(Screens.Splash(null))

    /**
     * The chat list becomes the only screen, with an empty back stack behind it.
     */
    override fun openChats() = commonRouter.newRootScreen(Screens.Chats)

    /**
     * Pushed on top of the current screen, so Back returns to it.
     */
    override fun openChat(id: UniqCounterId) = commonRouter.navigateTo(Screens.Chat(id))

    /**
     * BackToRoot and then Forward, so Back from the chat lands on the root screen and not on the
     * screens that were open before.
     */
    override fun openChatAndClearBackStack(id: UniqCounterId) = commonRouter.newChain(Screens.Chat(id))

    override fun openSettings() = commonRouter.navigateTo(Screens.Settings)

    /**
     * Opened with REQUEST_CODE. When the user-select screen closes with backWithResult, the screen
     * under it gets onCiceroneResult with 123 and the returned bundle.
     */
    override fun openUsersSelectByChat(chatId: Long) =
        commonRouter.navigateTo(Screens.UsersSelect(InitDataModel.createFlowByChat(chatId)), REQUEST_CODE)

    override fun openChannelCreate() = commonRouter.navigateTo(Screens.ChannelCreate)

    /** The channel-create step asks for no invite link, so the link sent is empty. */
    override fun openUsersSelectByChannel(name: String, visible: Boolean, description: String?) =
        commonRouter.navigateTo(Screens.UsersSelect(InitDataModel.createFlowByChannel(name, visible, description, inviteLink = "")))

    override fun openAttachments(chatId: Long) = commonRouter.navigateTo(Screens.Destination(R.string.destination_attachments))

    override fun openChatParticipants(chatId: Long) = commonRouter.navigateTo(Screens.ChatParticipants(chatId))

    override fun openChatEdit(chatId: Long) = commonRouter.navigateTo(Screens.Destination(R.string.destination_chat_edit))

    override fun openPinnedMessages(chatId: Long) = commonRouter.navigateTo(Screens.PinnedMessages(chatId))

    override fun openSearchInChat(chatId: Long) = commonRouter.navigateTo(Screens.SearchInChat(chatId))

    override fun openForward(fromGroupId: Long, messageIds: List<Long>) = commonRouter.navigateTo(Screens.Forward(fromGroupId, messageIds))

    override fun openGallery(parentScope: String, isWorkspaceGallery: Boolean) =
        commonRouter.navigateTo(Screens.GalleryFolder(parentScope, isWorkspaceGallery))

    override fun openMediaDetails(fileType: Int, folderName: String, bucketId: String, isWorkspaceGallery: Boolean, parentScope: String) =
        commonRouter.navigateTo(Screens.MediaDetails(fileType, folderName, bucketId, isWorkspaceGallery, parentScope))

    override fun openGroupCreate(userIds: List<Long>) = commonRouter.navigateTo(Screens.Destination(R.string.destination_group_create))

    override fun openReleaseNotes() = commonRouter.navigateTo(Screens.Destination(R.string.destination_release_notes))

    override fun openContactList() = commonRouter.navigateTo(Screens.Destination(R.string.destination_contacts))

    override fun openSettingsChatUi() = commonRouter.navigateTo(Screens.SettingsChatUi)

    override fun openSettingsLang() = commonRouter.navigateTo(Screens.Destination(R.string.destination_language))

    override fun openSettingsAuthMethods() = commonRouter.navigateTo(Screens.Destination(R.string.destination_auth_methods))

    override fun openSettingsSecurity() = commonRouter.navigateTo(Screens.Destination(R.string.destination_security))

    override fun openSettingsProfile() = commonRouter.navigateTo(Screens.Destination(R.string.destination_edit_profile))

    override fun openSpaceChannels() = commonRouter.navigateTo(Screens.WorkspaceChannels)

    override fun openSpaceMembers() = commonRouter.navigateTo(Screens.WorkspaceMembers)

    override fun openInviteViaEmail() = commonRouter.navigateTo(Screens.Destination(R.string.destination_invite_email))

    override fun openInviteViaLink() = commonRouter.navigateTo(Screens.Destination(R.string.destination_invite_link))

    override fun openSpaceEdit() = commonRouter.navigateTo(Screens.Destination(R.string.destination_space_edit))

    override fun openSpaceSelector() = commonRouter.navigateTo(Screens.SpaceSelector)

    /**
     * ACTION_SENDTO with a mailto: Uri is answered by mail apps, with the address filled in.
     */
    override fun openEmailScreen(email: String) = commonRouter.doOnContext { context ->
        context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")))
    }

    override fun openSearch() = commonRouter.navigateTo(Screens.CreateAndSearch)

    override fun openChatPreview(chatId: Long) = commonRouter.navigateTo(Screens.ChatPreview(chatId))

    /** A one-to-one call with the chat's other member; in a group, its call, joined when one goes on. */
    override fun openCall(chatId: Long) = KTP.openScope(ACCOUNT_SCOPE).getInstance(GetVoIPCallExtraUseCase::class.java).execute(chatId, { extra ->
        val voIPRouter = VoIPRouter(commonRouter)
        // The use case is looked up in the account scope on every call, so it belongs to the
        // account that is open at that moment. Its result arrives in the lambda, where a new
        // VoIPRouter over the same CommonRouter opens the call screen that matches the extra's
        // type. An extra of any other type opens nothing.
        when (extra) {
            is VoIPP2POutgoingExtra -> voIPRouter.startVoIPP2POutgoingActiveCallContainer(extra)
            is VoIPGroupJoinExtra -> voIPRouter.startVoIPGroupJoinActiveCallContainer(extra)
            is VoIPGroupStartExtra -> voIPRouter.startVoIPGroupStartActiveCallContainer(extra)
        }
    })

    /**
     * Also used for tel: links (see CallItem). The Uri is parsed exactly as given, and the system
     * picks the app that handles its scheme.
     */
    override fun openLink(url: String) = commonRouter.doOnContext { context ->
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Pops every back stack entry and leaves the root screen showing.
     */
    override fun backToRoot() = commonRouter.backToRoot()

    /**
     * The copied text also serves as the clip's label.
     */
    override fun copyText(text: String) = commonRouter.doOnContext { context ->
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(text, text))
    }

    /**
     * res is a string resource id. Through doOnContext, the toast waits until a host is attached.
     */
    override fun showToast(res: Int) = commonRouter.doOnContext { context ->
        Toast.makeText(context, res, Toast.LENGTH_SHORT).show()
    }

    companion object {
        /** The request code that the screens opened for a result answer to. */
        const val REQUEST_CODE = 123
    }
}
