package com.selvevik.db.entity.user

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.selvevik.db.entity.UserRole

/** A member of the workspace. */
@Entity(tableName = "users")
data class User(
    @PrimaryKey val id: Long,
    val firstName: String,
    val lastName: String?,
    val email: String?,
    val photo: String?,
    val jobTitle: String?,
    val inContacts: Boolean = false,
    val role: UserRole = UserRole.USER,
    val deactivated: Boolean = false,
    val phone: String? = null,
)
