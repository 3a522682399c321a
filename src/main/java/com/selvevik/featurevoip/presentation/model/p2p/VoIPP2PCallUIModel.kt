/*
 * Bundles a one-to-one call's chat id, both users, metadata, direction and status text resource
 * for display.
 */
package com.selvevik.featurevoip.presentation.model.p2p

import com.selvevik.shareui.StringResources

data class VoIPP2PCallUIModel(
    val chatId: Long,
    val initiatorUser: VoIPP2PUserUIModel,
    val opponentUser: VoIPP2PUserUIModel,
    val metadata: VoIPP2PCallMetadataUIModel,
    val type: VoIPP2PCallTypeUIModel,
    val status: StringResources
)
