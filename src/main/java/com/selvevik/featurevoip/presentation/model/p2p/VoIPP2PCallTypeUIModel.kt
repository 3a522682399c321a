/*
 * Tells whether a one-to-one call is incoming or outgoing for display.
 */
package com.selvevik.featurevoip.presentation.model.p2p

enum class VoIPP2PCallTypeUIModel {
    INCOMING,
    OUTGOING
}
