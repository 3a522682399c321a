/*
 * Implements VoIPNavigator by turning each call into either a command for a call session service
 * or a move to a Screens.VoIP destination. All screen moves and context access go through the
 * NavigationMethods that are delegated to commonRouter. Event methods build a session-service
 * intent inside doOnContext and send it with startService. Navigation methods wrap the given extra
 * in a screen: container entries open with newChain, inner screens with navigateTo, and the
 * replace variants with replaceScreen.
 */
package com.selvevik.chat.navigation

import com.selvevik.chat.Screens
import com.selvevik.core.navigation.CommonRouter
import com.selvevik.core.navigation.NavigationMethods
import com.selvevik.core.navigation.routers.voip.VoIPNavigator
import com.selvevik.featurevoip.session.VoIPGroupCallSessionService
import com.selvevik.featurevoip.session.VoIPP2PCallSessionService
import com.selvevik.shareui.voip.group.VoIPGroupJoinExtra
import com.selvevik.shareui.voip.group.VoIPGroupStartExtra
import com.selvevik.shareui.voip.p2p.VoIPP2PIncomingExtra
import com.selvevik.shareui.voip.p2p.VoIPP2PNotificationExtra
import com.selvevik.shareui.voip.p2p.VoIPP2POutgoingExtra

/**
 * Because NavigationMethods is delegated to commonRouter, this class keeps no navigation state of
 * its own.
 */
class VoIPRouter(
    private val commonRouter: CommonRouter
) : VoIPNavigator, NavigationMethods by commonRouter {

    // region Events

    override fun sendVoIPGroupJoinActionByCallId(callId: Long) {
        // The intent is built inside the callback because the session service's factory needs the
        // context that doOnContext passes in.
        doOnContext { context ->
            context.startService(VoIPGroupCallSessionService.getJoinVoIPGroupSession(context, callId))
        }
    }

    /**
     * Mute and leave each come in two forms, by callId and by chatId, which differ only in the
     * factory used and the id the intent carries.
     */
    override fun sendVoIPGroupMuteActionByCallId(callId: Long) {
        doOnContext { context ->
            context.startService(VoIPGroupCallSessionService.getMuteVoIPGroupSessionByCallId(context, callId))
        }
    }

    override fun sendVoIPGroupMuteActionByChatId(chatId: Long) {
        doOnContext { context ->
            context.startService(VoIPGroupCallSessionService.getMuteVoIPGroupSessionByChatId(context, chatId))
        }
    }

    override fun sendVoIPGroupLeaveActionByCallId(callId: Long) {
        doOnContext { context ->
            context.startService(VoIPGroupCallSessionService.getLeaveVoIPGroupSessionByCallId(context, callId))
        }
    }

    override fun sendVoIPGroupLeaveActionByChatId(chatId: Long) {
        doOnContext { context ->
            context.startService(VoIPGroupCallSessionService.getLeaveVoIPGroupSessionByChatId(context, chatId))
        }
    }

    /**
     * Hide carries no id, so the factory gets the context alone.
     */
    override fun sendVoIPGroupHideAction() {
        doOnContext { context ->
            context.startService(VoIPGroupCallSessionService.getHideVoIPGroupSession(context))
        }
    }

    /**
     * This is the only event sent to VoIPP2PCallSessionService; every other event here targets the
     * group service.
     */
    override fun sendVoIPP2PLeaveAction() {
        doOnContext { context ->
            context.startService(VoIPP2PCallSessionService.getStopVoIPP2PSession(context))
        }
    }

    /**
     * The rating screen takes the place of the current screen instead of being pushed on top of
     * it.
     */
    override fun openRateCallQuality() {
        replaceScreen(Screens.VoIP.RateCallQuality)
    }

    // endregion

    // region VoIPNavigator

    override fun startVoIPP2PIncomingCallContainer(extra: VoIPP2PIncomingExtra) {
        // Container entries start a new chain, and the matching inner screen is then opened with
        // navigateTo, as in startVoIPP2PIncomingCallScreen.
        newChain(Screens.VoIP.StartVoIPP2PIncomingCallContainer(extra))
    }

    override fun startVoIPP2PIncomingCallScreen(extra: VoIPP2PIncomingExtra) {
        navigateTo(Screens.VoIP.StartVoIPP2PIncomingCall(extra))
    }

    /**
     * Puts the active-call screen in place of the current one and passes the same incoming extra
     * along.
     */
    override fun replaceVoIPP2PIncomingActiveCallScreen(extra: VoIPP2PIncomingExtra) {
        replaceScreen(Screens.VoIP.StartVoIPP2PIncomingActiveCall(extra))
    }

    /**
     * This method and the next build the same notification active-call screen; the only difference
     * is push versus replace.
     */
    override fun startVoIPP2PIncomingNotificationActiveCall(extra: VoIPP2PNotificationExtra) {
        navigateTo(Screens.VoIP.StartVoIPP2PIncomingNotificationActiveCall(extra))
    }

    override fun replaceVoIPP2PNotificationIncomingActiveCallScreen(extra: VoIPP2PNotificationExtra) {
        replaceScreen(Screens.VoIP.StartVoIPP2PIncomingNotificationActiveCall(extra))
    }

    override fun startVoIPP2PNotificationIncomingCallScreen(extra: VoIPP2PNotificationExtra) {
        navigateTo(Screens.VoIP.StartVoIPP2PIncomingNotificationCall(extra))
    }

    /**
     * Joining reuses the incoming extra but points it at the join screens rather than the start
     * screens.
     */
    override fun joinVoIPP2PIncomingActiveCallScreenContainer(extra: VoIPP2PIncomingExtra) {
        newChain(Screens.VoIP.JoinVoIPP2PIncomingCallContainer(extra))
    }

    override fun joinVoIPP2PIncomingActiveCallScreen(extra: VoIPP2PIncomingExtra) {
        navigateTo(Screens.VoIP.JoinVoIPP2PIncomingCall(extra))
    }

    /**
     * Outgoing and group calls follow the same container-then-screen pattern, each with its own
     * extra type.
     */
    override fun startVoIPP2POutgoingActiveCallContainer(extra: VoIPP2POutgoingExtra) {
        newChain(Screens.VoIP.StartVoIPP2POutgoingActiveCallContainer(extra))
    }

    override fun startVoIPP2POutgoingActiveCall(extra: VoIPP2POutgoingExtra) {
        navigateTo(Screens.VoIP.StartVoIPP2POutgoingActiveCall(extra))
    }

    override fun startVoIPGroupStartActiveCallContainer(extra: VoIPGroupStartExtra) {
        newChain(Screens.VoIP.StartVoIPGroupStartCallContainer(extra))
    }

    override fun startVoIPGroupStartCall(extra: VoIPGroupStartExtra) {
        navigateTo(Screens.VoIP.StartVoIPGroupStartCall(extra))
    }

    override fun startVoIPGroupJoinActiveCallContainer(extra: VoIPGroupJoinExtra) {
        newChain(Screens.VoIP.StartVoIPGroupJoinActiveCallContainer(extra))
    }

    override fun startVoIPGroupJoinActiveCall(extra: VoIPGroupJoinExtra) {
        // Group join pushes its active-call screen with the join extra.
        navigateTo(Screens.VoIP.StartVoIPGroupJoinActiveCall(extra))
    }

    // endregion
}
