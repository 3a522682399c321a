/*
 * Maps each app destination to the fragment it shows. Every entry is a Screen whose createFragment
 * builds a new fragment, usually through that fragment's newInstance with the values the entry
 * carries. Objects are destinations without arguments, while classes carry the ids or extras their
 * fragment needs. The routers hand these entries to CommonRouter, and VoIP groups the call
 * screens.
 */
package com.selvevik.chat

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.selvevik.chat.presentation.DestinationFragment
import com.selvevik.core.navigation.Screen
import com.selvevik.feature.account.create.presentation.AccountCreateFragment
import com.selvevik.feature.auth.presentation.InputPhoneFragment
import com.selvevik.feature.channel.create.presentation.ChannelCreateFragment
import com.selvevik.feature.splash.presentation.SplashFragment
import com.selvevik.featureChatParticipants.presentation.ChatParticipantsFragment
import com.selvevik.featureChatPreview.presentation.ChatPreviewFragment
import com.ralteno.featuremessagespin.presentation.PinnedMessagesFragment
import com.selvevik.featureCreateAndSearch.presentation.CreateAndSearchFragment
import com.selvevik.featureCreateAndSearch.presentation.searchinchat.SearchInChatFragment
import com.selvevik.featureForward.presentation.ForwardFragment
import com.selvevik.featureGallery.presentation.details.MediaDetailsFragment
import com.selvevik.featureGallery.presentation.gallery.GalleryFolderFragment
import com.selvevik.featureCountrySelect.presentation.SelectCountryFragment
import com.selvevik.featureProfile.presentation.UserProfileFragment
import com.selvevik.featureSettings.presentation.SettingsFragment
import com.selvevik.featureSettingsChatUi.presentation.SettingsChatUiFragment
import com.selvevik.featureSpaceSelector.presentation.SpaceSelectorFragment
import com.selvevik.featureUsersSelect.presentation.UsersSelectFragment
import com.selvevik.featureUsersSelect.presentation.model.InitDataModel
import com.selvevik.featureauthworkspace.presentation.code.InputCodeFragment
import com.selvevik.featureauthworkspace.presentation.create.WorkspaceCreateFragment
import com.selvevik.featureauthworkspace.presentation.entrance.WorkspaceEntranceFragment
import com.selvevik.featureauthworkspace.presentation.workspaces.WorkspacesFragment
import com.selvevik.featurechats.presentation.ChatsFragment
import com.selvevik.featuremessages.presentation.ChatFragment
import com.selvevik.featuretest2.presentation.TestFragment2
import com.selvevik.featurevoip.presentation.group.join.VoIPGroupJoinActiveCallFragment
import com.selvevik.featurevoip.presentation.group.start.VoIPGroupStartCallFragment
import com.selvevik.featurevoip.presentation.incoming.notification.VoIPP2PNotificationIncomingCallFragment
import com.selvevik.featurevoip.presentation.incoming.p2p.VoIPP2PIncomingCallFragment
import com.selvevik.featurevoip.presentation.p2p.active.incoming.VoIPP2PIncomingActiveCallFragment
import com.selvevik.featurevoip.presentation.p2p.active.outgoing.VoIPP2POutgoingActiveCallFragment
import com.selvevik.featurevoip.presentation.p2p.notification.VoIPP2PNotificationCallFragment
import com.selvevik.featureworkspacechannels.presentation.WorkspaceChannelFragment
import com.selvevik.featureworkspacemember.presentation.WorkspaceMembersFragment
import com.selvevik.shareui.IntentId
import com.selvevik.shareui.UniqCounterId
import com.selvevik.shareui.voip.group.VoIPGroupJoinExtra
import com.selvevik.shareui.voip.group.VoIPGroupStartExtra
import com.selvevik.shareui.voip.p2p.VoIPP2PIncomingExtra
import com.selvevik.shareui.voip.p2p.VoIPP2PNotificationExtra
import com.selvevik.shareui.voip.p2p.VoIPP2POutgoingExtra

/**
 * Every createFragment call returns a new fragment, so opening the same entry twice gives two
 * fragments.
 */
object Screens {
    /**
     * intentId may be null and is passed on unchanged.
     */
    class Splash(private val intentId: IntentId?) : Screen {
        override fun createFragment() = SplashFragment.newInstance(intentId)
    }

    /**
     * AuthRouter opens this entry both as a new root screen and pushed with navigateTo.
     */
    object AuthEntrance : Screen {
        override fun createFragment() = WorkspaceEntranceFragment.newInstance()
    }

    /**
     * Opened as a new root screen by AuthRouter.openAuthCreateProfile.
     */
    object AccountCreate : Screen {
        override fun createFragment() = AccountCreateFragment.newInstance()
    }

    /**
     * Objects such as this hold no state, so the same instance serves every navigation.
     */
    object Chats : Screen {
        override fun createFragment() = ChatsFragment.newInstance()
    }

    /**
     * Takes the chat as a UniqCounterId rather than a plain chat id.
     */
    class Chat(private val id: UniqCounterId) : Screen {
        override fun createFragment() = ChatFragment.newInstance(id)
    }

    /** The developer's test screen. */
    object Test2 : Screen {
        override fun createFragment() = TestFragment2.newInstance()
    }

    object InputPhone : Screen {
        override fun createFragment() = InputPhoneFragment.newInstance()
    }

    /**
     * AuthRouter opens it together with MainRouter.REQUEST_CODE.
     */
    object SelectCountry : Screen {
        override fun createFragment() = SelectCountryFragment.newInstance()
    }

    object InputCode : Screen {
        override fun createFragment() = InputCodeFragment.newInstance()
    }

    /**
     * withAccount is true from openAuthWorkspaces and false from openCreateWorkspaceAccount.
     */
    class Workspaces(private val withAccount: Boolean) : Screen {
        override fun createFragment() = WorkspacesFragment.newInstance(withAccount)
    }

    object WorkspaceCreate : Screen {
        override fun createFragment() = WorkspaceCreateFragment.newInstance()
    }

    object SpaceSelector : Screen {
        override fun createFragment() = SpaceSelectorFragment.newInstance()
    }

    object WorkspaceMembers : Screen {
        override fun createFragment() = WorkspaceMembersFragment.newInstance()
    }

    object WorkspaceChannels : Screen {
        override fun createFragment() = WorkspaceChannelFragment.newInstance()
    }

    object ChannelCreate : Screen {
        override fun createFragment() = ChannelCreateFragment.newInstance()
    }

    /**
     * initData is handed unchanged to the users-select fragment.
     */
    class UsersSelect(private val initData: InitDataModel) : Screen {
        override fun createFragment() = UsersSelectFragment.newInstance(initData)
    }

    /**
     * ChatPreview, ChatParticipants, SearchInChat and PinnedMessages all take a plain chat id of
     * type Long.
     */
    class ChatPreview(private val chatId: Long) : Screen {
        override fun createFragment() = ChatPreviewFragment.newInstance(chatId)
    }

    class ChatParticipants(private val chatId: Long) : Screen {
        override fun createFragment() = ChatParticipantsFragment.newInstance(chatId)
    }

    /** The profile sheet, opened from the members of the chat [channelId] or (null) elsewhere. */
    class UserProfile(private val userId: Long, private val channelId: Long?) : Screen {
        /**
         * A null channelId picks the one-argument newInstance; otherwise the channel id is passed
         * as well.
         */
        override fun createFragment() = channelId?.let { UserProfileFragment.newInstance(userId, it) } ?: UserProfileFragment.newInstance(userId)
    }

    object Settings : Screen {
        override fun createFragment() = SettingsFragment.newInstance()
    }

    object SettingsChatUi : Screen {
        override fun createFragment() = SettingsChatUiFragment.newInstance()
    }

    /** The call screens; a "container" one is the same screen, opened over the root screen. */
    object VoIP {
        /**
         * Uses the plain DestinationFragment with the rate-call-quality title.
         */
        object RateCallQuality : Screen {
            override fun createFragment() = DestinationFragment.newInstance(R.string.destination_rate_call_quality)
        }

        /**
         * Open so that its container entry can reuse it; both build the same incoming-call
         * fragment from the same extra.
         */
        open class StartVoIPP2PIncomingCall(private val extra: VoIPP2PIncomingExtra) : Screen {
            override fun createFragment(): Fragment = VoIPP2PIncomingCallFragment.newInstance(extra)
        }

        /**
         * Differs from its parent only by type and builds the same fragment.
         */
        class StartVoIPP2PIncomingCallContainer(extra: VoIPP2PIncomingExtra) : StartVoIPP2PIncomingCall(extra)

        /**
         * Open so that both join entries below can subclass it.
         */
        open class StartVoIPP2PIncomingActiveCall(private val extra: VoIPP2PIncomingExtra) : Screen {
            override fun createFragment(): Fragment = VoIPP2PIncomingActiveCallFragment.newInstance(extra)
        }

        /**
         * Builds the incoming active-call fragment, as its parent does; only the type tells the
         * two apart.
         */
        class JoinVoIPP2PIncomingCall(extra: VoIPP2PIncomingExtra) : StartVoIPP2PIncomingActiveCall(extra)

        /**
         * Also extends the active-call entry, not StartVoIPP2PIncomingCallContainer.
         */
        class JoinVoIPP2PIncomingCallContainer(extra: VoIPP2PIncomingExtra) : StartVoIPP2PIncomingActiveCall(extra)

        /**
         * The notification entries take a VoIPP2PNotificationExtra and have no container variant.
         */
        class StartVoIPP2PIncomingNotificationCall(private val extra: VoIPP2PNotificationExtra) : Screen {
            override fun createFragment(): Fragment = VoIPP2PNotificationIncomingCallFragment.newInstance(extra)
        }

        class StartVoIPP2PIncomingNotificationActiveCall(private val extra: VoIPP2PNotificationExtra) : Screen {
            override fun createFragment(): Fragment = VoIPP2PNotificationCallFragment.newInstance(extra)
        }

        /**
         * Open for its container variant below, which builds the same outgoing-call fragment.
         */
        open class StartVoIPP2POutgoingActiveCall(private val extra: VoIPP2POutgoingExtra) : Screen {
            override fun createFragment(): Fragment = VoIPP2POutgoingActiveCallFragment.newInstance(extra)
        }

        class StartVoIPP2POutgoingActiveCallContainer(extra: VoIPP2POutgoingExtra) : StartVoIPP2POutgoingActiveCall(extra)

        /**
         * For group calls, both the start entry and the join entry have a container variant that
         * builds the same fragment.
         */
        open class StartVoIPGroupStartCall(private val extra: VoIPGroupStartExtra) : Screen {
            override fun createFragment(): Fragment = VoIPGroupStartCallFragment.newInstance(extra)
        }

        class StartVoIPGroupStartCallContainer(extra: VoIPGroupStartExtra) : StartVoIPGroupStartCall(extra)

        /**
         * Join entries for group calls take a VoIPGroupJoinExtra, while start entries take a
         * VoIPGroupStartExtra.
         */
        open class StartVoIPGroupJoinActiveCall(private val extra: VoIPGroupJoinExtra) : Screen {
            override fun createFragment(): Fragment = VoIPGroupJoinActiveCallFragment.newInstance(extra)
        }

        class StartVoIPGroupJoinActiveCallContainer(extra: VoIPGroupJoinExtra) : StartVoIPGroupJoinActiveCall(extra)
    }

    object CreateAndSearch : Screen {
        /**
         * Unlike the other entries, calls the fragment's constructor directly and passes no
         * arguments.
         */
        override fun createFragment() = CreateAndSearchFragment()
    }

    class SearchInChat(private val chatId: Long) : Screen {
        override fun createFragment() = SearchInChatFragment.newInstance(chatId)
    }

    /**
     * Marked internal, so only this module can create it. It hands the group id and the message
     * ids to ForwardFragment.
     */
    internal class Forward(private val fromGroupId: Long, private val messageIds: List<Long>) : Screen {
        override fun createFragment() = ForwardFragment.newInstance(fromGroupId, messageIds)
    }

    /**
     * Built by PinnedMessagesFragment.newInstance, which stores the chat id in the fragment's
     * arguments.
     */
    class PinnedMessages(private val chatId: Long) : Screen {
        override fun createFragment() = PinnedMessagesFragment.newInstance(chatId)
    }

    /**
     * parentScope is passed through as a string, as MediaDetails also does.
     */
    class GalleryFolder(private val parentScope: String, private val isWorkspaceGallery: Boolean) : Screen {
        override fun createFragment() = GalleryFolderFragment.newInstance(parentScope, isWorkspaceGallery)
    }

    class MediaDetails(
        private val fileType: Int, private val folderName: String, private val bucketId: String,
        private val isWorkspaceGallery: Boolean, private val parentScope: String
    ) : Screen {
        /**
         * All five values go to the fragment in the order the constructor takes them.
         */
        override fun createFragment() = MediaDetailsFragment.newInstance(fileType, folderName, bucketId, isWorkspaceGallery, parentScope)
    }

    /** A destination whose feature the app does not hold: a plain screen with its title. */
    class Destination(@StringRes private val title: Int) : Screen {
        /**
         * AuthRouter also uses it for the already-invited step.
         */
        override fun createFragment() = DestinationFragment.newInstance(title)
    }
}
