/*
 * Copies each database User into WorkspaceMemberData field by field, keeping the list's order and
 * size.
 */
package com.selvevik.featureworkspacemember.data.mapper

import com.selvevik.db.entity.user.User
import com.selvevik.featureworkspacemember.data.model.WorkspaceMemberData

class Mapper {
    fun toWorkspaceUser(list: List<User>): List<WorkspaceMemberData> = list.map {
        WorkspaceMemberData(it.id, it.firstName, it.lastName, it.email, it.photo, it.role, it.deactivated)
    }
}
