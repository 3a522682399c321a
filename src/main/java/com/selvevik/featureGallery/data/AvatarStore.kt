/*
 * Holds the picked avatar paths in memory; null means nothing has been picked yet.
 */
package com.selvevik.featureGallery.data

import javax.inject.Inject

/**
 * The local paths of the images picked as the user's and as the workspace's avatar.
 */
class AvatarStore @Inject constructor() {
    var userAvatar: String? = null
    var workspaceAvatar: String? = null
}
