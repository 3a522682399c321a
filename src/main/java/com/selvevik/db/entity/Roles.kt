package com.selvevik.db.entity

/** Whether a chat notifies about new messages. */
enum class NotificationType { ON, OFF }

/** Role of the current user in a group or channel. */
enum class GroupRole { USER, ADMIN, OWNER }

/** Role of a user in the workspace. */
enum class UserRole { USER, ADMIN, OWNER }
