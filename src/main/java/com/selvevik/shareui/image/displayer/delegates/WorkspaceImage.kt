/*
 * A workspace's picture: its id, its picture url if any, and its initials.
 */
package com.selvevik.shareui.image.displayer.delegates

import com.selvevik.shareui.image.displayer.Image

data class WorkspaceImage(val workspaceId: Long, val url: String?, val initials: String) : Image
