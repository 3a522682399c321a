/*
 * Actions sent to the view model: objects for commands without parameters, and data classes
 * carrying a search query or a member id.
 */
package com.selvevik.featureworkspacemember.presentation

import com.selvevik.core.base.BaseAction

sealed class VmAction: BaseAction() {

    object LoadMembers : VmAction()

    object ChangeAdminSort :VmAction()

    object ApplyDeactivatedFilter :VmAction()

    data class Search(val query:String) :VmAction()

    data class OpenMemberProfile(val id: Long) : VmAction()

}
