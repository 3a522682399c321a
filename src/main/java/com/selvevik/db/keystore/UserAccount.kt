/*
 * Defines one stored account and tells whether its user or workspace photo still has to be
 * uploaded.
 */
package com.selvevik.db.keystore

/**
 * A signed-in account: the user [id] in the workspace [spaceId]. [photo] and [spacePhoto] hold a local
 * file path until uploaded, a URL afterwards; [token] authorises the account's API calls.
 */
data class UserAccount(
    val id: Long,
    val spaceId: Long,
    val spaceName: String = "",
    val firstName: String? = null,
    val lastName: String? = null,
    val photo: String? = null,
    val spacePhoto: String? = null,
    val jobTitle: String? = null,
    val token: String,
) {
    /** True while the user or workspace photo is still a local file. */
    fun isNeedToUploadPhoto(): Boolean = isLocal(photo) || isLocal(spacePhoto)

    private fun isLocal(path: String?) =
        !path.isNullOrBlank() && !path.startsWith("http://") && !path.startsWith("https://")
}
