/*
 * Describes the toolbar configuration as a sealed set of immutable variants, so code that consumes
 * a ToolbarState can use an exhaustive when over Standard, GroupChat, Workspace and Logo. Each
 * variant carries resource ids plus optional click or text callbacks as lambdas. Because these are
 * data classes, equality also compares those lambda references, so two otherwise identical states
 * built with new lambdas are not equal.
 */
package com.selvevik.shareui.toolbar

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.MenuRes
import com.selvevik.shareui.R
import com.selvevik.shareui.StringResources
import com.selvevik.shareui.image.displayer.delegates.WorkspaceImage
import com.selvevik.shareui.views.avatarview.AvatarUiModel

sealed class ToolbarState {

    /**
     * Every field has a default, so Standard() alone gives a back icon, empty texts, the empty
     * menu and a visible toolbar. Colours mix kinds: titleColor and labelColor are theme
     * attributes, while backgroundColor is a colour resource.
     */
    data class Standard(
        @DrawableRes val navigationIcon: Int? = R.drawable.ic_back_ios,
        val title: String = "",
        @AttrRes val titleColor: Int = R.attr.colorTextBase,
        val subtitle: String = "",
        val label: String = "",
        @AttrRes val labelColor: Int = R.attr.colorMiscWhite70,
        val labelClick: (() -> Unit)? = null,
        @MenuRes val menuRes: Int = R.menu.menu_empty,
        val toolBarVisibility: Boolean = true,
        @ColorRes val backgroundColor: Int? = null,
        val search: Search? = null
    ) : ToolbarState() {

        /**
         * All fields are optional, so Search() starts unfocused with no query, hint or listeners.
         */
        data class Search(
            val focus: Boolean = false,
            val query: String? = null,
            val queryHint: String? = null,
            val textChangedListener: ((String) -> Unit)? = null,
            val closedListener: (() -> Unit)? = null
        )

    }

    /**
     * Only subtitleClick and toolBarVisibility have defaults, so every other argument, even a
     * nullable one, must be passed.
     */
    data class GroupChat(
        @DrawableRes val navigationIcon: Int,
        val avatarUiModel: AvatarUiModel?,
        val subTitle: StringResources?,
        val isTyping: Boolean,
        @AttrRes val attrColorId: Int,
        val avatarClick: (() -> Unit)?,
        val titleClick: (() -> Unit)?,
        val subtitleClick: (() -> Unit)? = null,
        val toolBarVisibility: Boolean = true,
        val isServerConnected: Boolean,
        val connectionStatusMessage: StringResources?
    ) : ToolbarState()

    /**
     * workspaceImage is nullable but has no default, so callers must still pass it, even as null.
     */
    data class Workspace(
        @DrawableRes val navigationIcon: Int = R.drawable.ic_back_ios,
        val workspaceImage: WorkspaceImage?,
        val workspaceName: String = "",
        val toolBarVisibility: Boolean = true
    ) : ToolbarState()

    /**
     * Holds only the navigation icon and visibility, both with defaults.
     */
    data class Logo(
        @DrawableRes val navigationIcon: Int = R.drawable.ic_back_ios,
        val toolBarVisibility: Boolean = true,
    ) : ToolbarState()
}
