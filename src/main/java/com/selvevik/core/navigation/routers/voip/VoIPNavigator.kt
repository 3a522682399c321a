/*
 * Call navigation of two kinds. The send methods pass an action (join, mute, leave, hide) to a
 * call already running; a group call is reached by its call id or by its chat id. The rest show a
 * call screen built from an extra, for P2P incoming, notification-started and outgoing calls, and
 * for starting or joining a group call.
 */
package com.selvevik.core.navigation.routers.voip

import com.selvevik.shareui.voip.group.VoIPGroupJoinExtra
import com.selvevik.shareui.voip.group.VoIPGroupStartExtra
import com.selvevik.shareui.voip.p2p.VoIPP2PIncomingExtra
import com.selvevik.shareui.voip.p2p.VoIPP2PNotificationExtra
import com.selvevik.shareui.voip.p2p.VoIPP2POutgoingExtra

/**
 * The call screens, and the actions sent to the calls that go on in their services. A "container"
 * opens the call over the root screen; the others open it over the current one.
 */
interface VoIPNavigator {
    fun sendVoIPGroupJoinActionByCallId(callId: Long)
    fun sendVoIPGroupMuteActionByCallId(callId: Long)
    fun sendVoIPGroupMuteActionByChatId(chatId: Long)
    fun sendVoIPGroupLeaveActionByCallId(callId: Long)
    fun sendVoIPGroupLeaveActionByChatId(chatId: Long)
    fun sendVoIPGroupHideAction()
    fun sendVoIPP2PLeaveAction()
    fun openRateCallQuality()
    fun startVoIPP2PIncomingCallContainer(extra: VoIPP2PIncomingExtra)
    fun startVoIPP2PIncomingCallScreen(extra: VoIPP2PIncomingExtra)
    /**
     * The replace methods swap the top screen for the call instead of stacking it on top.
     */
    fun replaceVoIPP2PIncomingActiveCallScreen(extra: VoIPP2PIncomingExtra)
    fun startVoIPP2PIncomingNotificationActiveCall(extra: VoIPP2PNotificationExtra)
    fun replaceVoIPP2PNotificationIncomingActiveCallScreen(extra: VoIPP2PNotificationExtra)
    fun startVoIPP2PNotificationIncomingCallScreen(extra: VoIPP2PNotificationExtra)
    /**
     * Join, like start, comes as a container and a plain screen, both taking the same extra.
     */
    fun joinVoIPP2PIncomingActiveCallScreenContainer(extra: VoIPP2PIncomingExtra)
    fun joinVoIPP2PIncomingActiveCallScreen(extra: VoIPP2PIncomingExtra)
    fun startVoIPP2POutgoingActiveCallContainer(extra: VoIPP2POutgoingExtra)
    fun startVoIPP2POutgoingActiveCall(extra: VoIPP2POutgoingExtra)
    fun startVoIPGroupStartActiveCallContainer(extra: VoIPGroupStartExtra)
    fun startVoIPGroupStartCall(extra: VoIPGroupStartExtra)
    fun startVoIPGroupJoinActiveCallContainer(extra: VoIPGroupJoinExtra)
    fun startVoIPGroupJoinActiveCall(extra: VoIPGroupJoinExtra)
}
