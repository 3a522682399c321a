/*
 * Declares the three user commands the call notification screen sends to its view model: mute,
 * speakerphone and end call.
 */
package com.selvevik.featurevoip.presentation.p2p.notification

import com.selvevik.core.base.BaseAction

internal sealed class VmAction: BaseAction() {
    object VoIPMuteCall: VmAction()
    object VoIPSpeakerphoneCall: VmAction()
    object VoIPCloseCall: VmAction()
}
