/*
 * Requests the users-select screen sends to its view model through forward. The three finishing
 * actions, OpenGroupCreate, CreateChannel and AddMembers, correspond one to one with the
 * FeatureFlow values.
 */
package com.selvevik.featureUsersSelect.presentation

import com.selvevik.core.base.BaseAction
import com.selvevik.featureUsersSelect.presentation.model.InitDataModel

sealed class VmAction : BaseAction() {
    data class InitData(val initData: InitDataModel) : VmAction()

    object LoadWorkspaceMembers : VmAction()

    data class Search(val query: String) : VmAction()

    data class SelectItem(val userId: Long) : VmAction()

    object OpenGroupCreate : VmAction()

    object CreateChannel : VmAction()

    object AddMembers : VmAction()
}
