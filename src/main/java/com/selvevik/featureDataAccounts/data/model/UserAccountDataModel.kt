package com.selvevik.featureDataAccounts.data.model

/** The current account as the screens read it: user [id] in workspace [spaceId]. */
data class UserAccountDataModel(
    val id: Long,
    val spaceId: Long,
    val firstName: String?,
    val lastName: String?,
    val spaceName: String
)
