package com.selvevik.shareui.image.displayer.delegates

import com.selvevik.shareui.image.displayer.Image

/**
 * A user's avatar: the uploaded picture when profileId is set, the initials otherwise.
 */
data class UserImage(val userId: Long, val profileId: String?, val initials: String) : Image
