package com.selvevik.network.api.models

/** Whether the account gets notifications of new messages. */
data class NotificationSettings(val enabled: Boolean)
