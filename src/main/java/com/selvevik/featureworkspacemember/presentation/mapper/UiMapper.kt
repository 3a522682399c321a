/*
 * Turns repository member records into list items for the members screen. The list overload maps
 * each record through the single-record overload, one item per record, in the same order.
 */
package com.selvevik.featureworkspacemember.presentation.mapper

import com.selvevik.db.entity.UserRole
import com.selvevik.featureworkspacemember.R
import com.selvevik.featureworkspacemember.data.model.WorkspaceMemberData
import com.selvevik.featureworkspacemember.presentation.model.WorkspaceMemberUiModel
import com.selvevik.shareui.adapter.DisplayableItem

class UiMapper {
    fun toWorkspaceMemberUiModel(list: List<WorkspaceMemberData>): List<DisplayableItem> = list.map(::toWorkspaceMemberUiModel)

    /**
     * Null name parts are dropped before joining, and empty parts add no initial. For example,
     * "Ana" and "Lee" give "Ana Lee" and "AL", while "Ana" and a null last name give "Ana" and
     * "A".
     */
    fun toWorkspaceMemberUiModel(item: WorkspaceMemberData) = WorkspaceMemberUiModel(
        userId = item.userId,
        name = listOfNotNull(item.firstName, item.lastName).joinToString(" ").trim(),
        initials = listOfNotNull(item.firstName, item.lastName).mapNotNull { it.firstOrNull() }.joinToString(""),
        email = item.email.orEmpty(),
        role = when (item.role) {
            UserRole.OWNER -> R.string.members_role_owner
            UserRole.ADMIN -> R.string.members_role_admin
            // Plain users get no role label, so the model's role stays null.
            UserRole.USER -> null
        }
    )
}
