package com.selvevik.chat

import androidx.annotation.StringRes
import com.selvevik.chat.presentation.DestinationFragment
import com.selvevik.core.navigation.Screen
import com.selvevik.feature.account.create.presentation.AccountCreateFragment
import com.selvevik.feature.channel.create.presentation.ChannelCreateFragment
import com.selvevik.feature.splash.presentation.SplashFragment
import com.selvevik.featureUsersSelect.presentation.UsersSelectFragment
import com.selvevik.featureUsersSelect.presentation.model.InitDataModel
import com.selvevik.featureauthworkspace.presentation.entrance.WorkspaceEntranceFragment
import com.selvevik.featureworkspacechannels.presentation.WorkspaceChannelFragment
import com.selvevik.featureworkspacemember.presentation.WorkspaceMembersFragment
import com.selvevik.shareui.IntentId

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

    /** A destination whose feature the app does not hold: a plain screen with its title. */
    class Destination(@StringRes private val title: Int) : Screen {
        override fun createFragment() = DestinationFragment.newInstance(title)
    }
}
