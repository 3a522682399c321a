package com.selvevik.chat

import androidx.annotation.StringRes
import com.selvevik.chat.presentation.DestinationFragment
import com.selvevik.core.navigation.Screen
import com.selvevik.feature.account.create.presentation.AccountCreateFragment
import com.selvevik.feature.auth.presentation.InputPhoneFragment
import com.selvevik.feature.channel.create.presentation.ChannelCreateFragment
import com.selvevik.feature.splash.presentation.SplashFragment
import com.ralteno.featuremessagespin.presentation.PinnedMessagesFragment
import com.selvevik.featureCreateAndSearch.presentation.CreateAndSearchFragment
import com.selvevik.featureCreateAndSearch.presentation.searchinchat.SearchInChatFragment
import com.selvevik.featureForward.presentation.ForwardFragment
import com.selvevik.featureGallery.presentation.details.MediaDetailsFragment
import com.selvevik.featureGallery.presentation.gallery.GalleryFolderFragment
import com.selvevik.featureCountrySelect.presentation.SelectCountryFragment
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
import com.selvevik.featureworkspacechannels.presentation.WorkspaceChannelFragment
import com.selvevik.featureworkspacemember.presentation.WorkspaceMembersFragment
import com.selvevik.shareui.IntentId
import com.selvevik.shareui.UniqCounterId

object Screens {
    class Splash(private val intentId: IntentId?) : Screen {
        override fun createFragment() = SplashFragment.newInstance(intentId)
    }

    object AuthEntrance : Screen {
        override fun createFragment() = WorkspaceEntranceFragment.newInstance()
    }

    object AccountCreate : Screen {
        override fun createFragment() = AccountCreateFragment.newInstance()
    }

    object Chats : Screen {
        override fun createFragment() = ChatsFragment.newInstance()
    }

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

    object SelectCountry : Screen {
        override fun createFragment() = SelectCountryFragment.newInstance()
    }

    object InputCode : Screen {
        override fun createFragment() = InputCodeFragment.newInstance()
    }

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

    class UsersSelect(private val initData: InitDataModel) : Screen {
        override fun createFragment() = UsersSelectFragment.newInstance(initData)
    }

    object CreateAndSearch : Screen {
        override fun createFragment() = CreateAndSearchFragment()
    }

    class SearchInChat(private val chatId: Long) : Screen {
        override fun createFragment() = SearchInChatFragment.newInstance(chatId)
    }

    internal class Forward(private val fromGroupId: Long, private val messageIds: List<Long>) : Screen {
        override fun createFragment() = ForwardFragment.newInstance(fromGroupId, messageIds)
    }

    class PinnedMessages(private val chatId: Long) : Screen {
        override fun createFragment() = PinnedMessagesFragment.newInstance(chatId)
    }

    class GalleryFolder(private val parentScope: String, private val isWorkspaceGallery: Boolean) : Screen {
        override fun createFragment() = GalleryFolderFragment.newInstance(parentScope, isWorkspaceGallery)
    }

    class MediaDetails(
        private val fileType: Int, private val folderName: String, private val bucketId: String,
        private val isWorkspaceGallery: Boolean, private val parentScope: String
    ) : Screen {
        override fun createFragment() = MediaDetailsFragment.newInstance(fileType, folderName, bucketId, isWorkspaceGallery, parentScope)
    }

    /** A destination whose feature the app does not hold: a plain screen with its title. */
    class Destination(@StringRes private val title: Int) : Screen {
        override fun createFragment() = DestinationFragment.newInstance(title)
    }
}
