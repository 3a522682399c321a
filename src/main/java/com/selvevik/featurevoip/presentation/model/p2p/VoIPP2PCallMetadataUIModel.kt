/*
 * Four flags for a two-person call's screen: muted and speaking, for the initiator and for the
 * opponent.
 */
package com.selvevik.featurevoip.presentation.model.p2p

data class VoIPP2PCallMetadataUIModel(
    val initiatorIsMuted: Boolean,
    val initiatorIsSpeaking: Boolean,
    val opponentIsSpeaking: Boolean,
    val opponentIsMuted: Boolean
)
