/*
 * A group call's group for display: id, optional name and image.
 */
package com.selvevik.featurevoip.presentation.model.group

import com.selvevik.shareui.image.displayer.Image

data class VoIPGroupInformationUIModel(val groupId: Long, val groupName: String?, val groupImage: Image)
