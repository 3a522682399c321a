/*
 * Drives the app's voice calls end to end under Robolectric. It covers one-to-one and group calls
 * started from a chat, and incoming calls answered in the app, from a notification action or
 * through the full-screen intent. Services creates both call services and registers their binders,
 * so the app's bindService reaches those very instances, and its idle() hands started-service
 * intents to onStartCommand. Every waitUntil condition starts with services.idle(), so commands
 * keep flowing while the test polls. answer() joins a second member to a server call through the
 * SDK's VoipManager, and tearDown restores the Locale and destroys the services and the app.
 */
package com.selvevik.featurevoip

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.selvevik.chat.AppRun
import com.selvevik.chat.Screens
import com.selvevik.core.base.BaseViewModel.Companion.ACCOUNT_SCOPE
import com.selvevik.core.navigation.CommonRouter
import com.selvevik.db.keystore.UserAccount
import com.selvevik.featurechats.presentation.ChatsFragment
import com.selvevik.featuremessages.presentation.ChatFragment
import com.selvevik.featuremessages.view
import com.selvevik.featurevoip.presentation.group.VoIPGroupActiveCallFragment
import com.selvevik.featurevoip.presentation.incoming.notification.VoIPP2PNotificationIncomingCallFragment
import com.selvevik.featurevoip.presentation.incoming.p2p.VoIPP2PIncomingCallFragment
import com.selvevik.featurevoip.presentation.p2p.active.VoIPP2PActiveCallFragment
import com.selvevik.featurevoip.presentation.p2p.active.incoming.VoIPP2PIncomingActiveCallFragment
import com.selvevik.featurevoip.presentation.p2p.active.outgoing.VoIPP2POutgoingActiveCallFragment
import com.selvevik.featurevoip.presentation.p2p.notification.VoIPP2PNotificationCallFragment
import com.selvevik.featurevoip.session.VoIPGroupCallSessionService
import com.selvevik.featurevoip.session.VoIPP2PCallSessionService
import com.selvevik.standin.StandInChat
import com.selvevik.standin.StandInServer
import com.selvevik.standin.startCall
import com.synvoip.call.VoipIPAdressParams
import com.synvoip.call.VoipManager
import com.synvoip.call.VoipAddressType
import com.synvoip.call.VoipProtocolType
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import toothpick.ktp.KTP

/** The app's two call services, run as Android would run them: bound by the app, started by its intents. */
class Services(private val app: AppRun) {
    /**
     * Both services are created before the app launches, so a bind or start from the app always
     * finds a live instance.
     */
    private val controllers = listOf(VoIPP2PCallSessionService::class.java, VoIPGroupCallSessionService::class.java)
        .map { Robolectric.buildService(it).create() }
    /**
     * Keyed by class name because idle() looks services up by the started intent's component class
     * name.
     */
    private val services: Map<String, Service> = controllers.map { it.get() }
        .associate { service ->
            val type = service.javaClass
            val intent = Intent(app.context, type)
            // Registering the service's onBind result makes Robolectric return that binder to any
            // bindService with an equal intent, so the app talks to these instances and not to new
            // ones.
            shadowOf(app.context as android.app.Application)
                .setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, service.onBind(intent))
            type.name to service
        }

    /**
     * Only reached from tearDown when openChat or openChatsWithBob built an instance.
     */
    fun destroy() = controllers.forEach { it.destroy() }

    /** Hands the intents that the app started to their service; true when there were none. */
    fun idle(): Boolean {
        val shadow = shadowOf(app.context as android.app.Application)
        var none = true
        while (true) {
            // Loops until the queue is empty, so an intent started while an earlier one was
            // handled is picked up in the same call; none stays true only when the very first poll
            // found nothing, which makes idle() && … a wait for a quiet point.
            val intent = shadow.nextStartedService ?: return none
            none = false
            // An intent for a component missing from the map is dropped silently; flags and
            // startId are both passed as 0.
            services[intent.component!!.className]?.onStartCommand(intent, 0, 0)
        }
    }
}

/** A member on another device who answers [chatId]'s call: the SDK stand-in joins them to it. */
fun AppRun.answer(userId: Long, chatId: Long) = server.calls.entries.first { it.value.chatId == chatId }.value.config.let {
    // first throws if no server call has this chatId yet, so callers wait for the call to exist.
    // Config values are read by key, with rawSocketPort cast to Int. The callbacks are no-ops, and
    // start() then join() connect userId as another participant.
    VoipManager(
        VoipIPAdressParams(it["ipAddress"].toString(), it["rawSocketPort"] as Int, VoipProtocolType.udp, VoipAddressType.ipv4,
            it["channelId"].toString(), userId.toString(), it["key"].toString()),
        context, { _, _ -> }, {}, {}, {}
    ).apply { start(); join() }
}

@RunWith(RobolectricTestRunner::class)
class VoIPTest {
    private val app = AppRun()

    private var services: Services? = null

    /**
     * Captured at construction so tearDown can undo the Turkish test's setDefault, which would
     * otherwise carry into later tests in the same JVM.
     */
    private val locale = Locale.getDefault()

    @After
    fun tearDown() {
        Locale.setDefault(locale)
        // services stays null in tests that never built one, hence the ?. call.
        services?.destroy()
        app.close()
    }

    /** A screen opened over the call, as a notification's tap opens one, and back: the call's view is made again. */
    private fun openAScreenOverTheCallAndGoBack() {
        // Keeps the call fragment instance so the final check can require this very object, with
        // its view rebuilt, rather than a new screen.
        val call = app.screen()!!
        val router = KTP.openScope(ACCOUNT_SCOPE).getInstance(CommonRouter::class.java)
        router.navigateTo(Screens.Destination(com.selvevik.chat.R.string.destination_chat_edit))
        // call.view becoming null shows the fragment's view was torn down while the fragment
        // itself stayed in the back stack.
        app.waitUntil { call.view == null }
        router.exit()
        // === demands the same fragment object back on top, and a non-null view shows it was
        // recreated.
        app.waitUntil { app.screen() === call && call.view != null }
    }

    /** Whether the speaker button [id] shows the speaker on. */
    private fun speakerShownOn(id: Int) = app.activity.findViewById<View>(id).backgroundTintList?.defaultColor ==
        ContextCompat.getColor(app.activity, R.color.darkMiscWhite)

    /** The app is left again before the call service's connection arrives: the call screen [screen] keeps no binding to it. */
    private fun leaveTheAppBeforeTheCallServiceConnects(screen: Class<*>) {
        // Stops, restarts and stops the activity again, so a bind the call screen starts on
        // restart is still waiting for its connection when the second stop runs.
        app.controller!!.pause().stop().restart().stop()
        // Idling the main looper delivers the queued service connections only after the activity
        // is already stopped.
        shadowOf(Looper.getMainLooper()).idle()
        // enclosingClass picks the connections declared inside the given call fragment class; an
        // empty list means that screen let go of its binding on stop.
        assertEquals(emptyList<Any>(), shadowOf(app.context as Application).boundServiceConnections.filter { it.javaClass.enclosingClass == screen })
        // Brings the activity back to resumed, so the rest of the test drives a visible screen.
        app.controller!!.restart().resume()
    }

    /**
     * Services is built before launch so the app's first bind or start finds it. The chat is
     * opened by tapping its title in the list, and the call is placed through the toolbar.
     */
    private fun openChat(chat: StandInChat, title: String): Services {
        app.signIn(UserAccount(id = 10, spaceId = 1, firstName = "Ann", token = "t1"))
        app.server.accounts["t2"] = StandInServer.Account(20, 1, "Bob", "Lee")
        app.server.chats[chat.id] = chat
        val services = Services(app).also { services = it }
        app.launch()
        app.waitUntil(30_000) { app.screen() is ChatsFragment && title in app.texts() }
        app.view(title).performClick()
        app.waitUntil(30_000) { app.screen() is ChatFragment && title in app.texts() }
        // performIdentifierAction fires the call menu item by id, whether it sits in the toolbar
        // or in its overflow.
        app.activity.findViewById<Toolbar>(com.selvevik.chat.R.id.toolbar).menu.performIdentifierAction(com.selvevik.featuremessages.R.id.actionCall, 0)
        return services
    }

    @Test
    fun oneToOneCallFromTheChat() {
        // A P2P chat has no name of its own (null), so its row is found by the other member's full
        // name.
        val services = openChat(StandInChat(101, "P2P", null, listOf(10, 20)), "Bob Lee")
        // The outgoing screen showing 'Calling…' means the call is placed but not yet answered.
        app.waitUntil(30_000) { services.idle() && app.screen() is VoIPP2POutgoingActiveCallFragment && "Bob Lee" in app.texts() && "Calling…" in app.texts() }
        // Member 20 joins chat 101's call; the timer appearing at '00:00' shows the call is
        // connected.
        app.answer(20, 101)
        app.waitUntil(30_000) { services.idle() && "00:00" in app.texts() }
        leaveTheAppBeforeTheCallServiceConnects(VoIPP2PActiveCallFragment::class.java)
        openAScreenOverTheCallAndGoBack()
        app.activity.findViewById<View>(R.id.ivVolume).performClick()
        // speakerShownOn compares the button's background tint with the colour used for an active
        // speaker.
        app.waitUntil(30_000) { services.idle() && speakerShownOn(R.id.ivVolume) }
        app.activity.findViewById<View>(R.id.ivMic).performClick()
        // ivMic toggles mute, and the mute badge becoming visible confirms it.
        app.waitUntil(30_000) { services.idle() && app.activity.findViewById<View>(R.id.ivVoIPCallFromMute).visibility == View.VISIBLE }
        app.activity.findViewById<View>(R.id.ivEndCall).performClick()
        // Ending the call succeeds once the call screen is no longer on top.
        app.waitUntil(30_000) { services.idle() && app.screen() !is VoIPP2POutgoingActiveCallFragment }
    }

    @Test
    fun groupCallFromTheChat() {
        val services = openChat(StandInChat(100, "GROUP", "Team", listOf(10, 20)), "Team")
        // server.calls must be non-empty before answer(), which looks the call up by its chat id.
        app.waitUntil(30_000) { services.idle() && app.screen() is VoIPGroupActiveCallFragment && "Team" in app.texts() && app.server.calls.isNotEmpty() }
        app.answer(20, 100)
        // '2 joined' counts the caller and member 20, whose name must also be listed.
        app.waitUntil(30_000) { services.idle() && "2 joined" in app.texts() && "Bob Lee" in app.texts() && "00:00" in app.texts() }
        leaveTheAppBeforeTheCallServiceConnects(VoIPGroupActiveCallFragment::class.java)
        openAScreenOverTheCallAndGoBack()
        app.activity.findViewById<View>(R.id.ivGroupVolume).performClick()
        app.waitUntil(30_000) { services.idle() && speakerShownOn(R.id.ivGroupVolume) }
        // ivGroupLeftCall leaves the group call, and the wait ends when the group call screen is
        // gone.
        app.activity.findViewById<View>(R.id.ivGroupLeftCall).performClick()
        app.waitUntil(30_000) { services.idle() && app.screen() !is VoIPGroupActiveCallFragment }
    }

    /** On a device in Turkish the call's address and protocol names still match their kinds. */
    @Test
    fun groupCallOnADeviceInTurkish() {
        // Set before openChat, so sign-in, call setup and the join all run under tr-TR; tearDown
        // restores the saved default.
        Locale.setDefault(Locale("tr", "TR"))
        val services = openChat(StandInChat(100, "GROUP", "Team", listOf(10, 20)), "Team")
        app.waitUntil(30_000) { services.idle() && app.screen() is VoIPGroupActiveCallFragment && app.server.calls.isNotEmpty() }
        app.answer(20, 100)
        // Reaching '2 joined' shows both sides connected under this locale.
        app.waitUntil(30_000) { services.idle() && "2 joined" in app.texts() }
    }

    /** Ann's chats, with her one-to-one chat with Bob, who may ring her. */
    private fun openChatsWithBob(): Services {
        // Gives every data source a default MediaInfo, since Robolectric's MediaPlayer shadow
        // rejects data sources it has no info for.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        // The microphone permission is granted up front, so the incoming-call path is not held
        // back by a permission check.
        shadowOf(app.context as Application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        app.signIn(UserAccount(id = 10, spaceId = 1, firstName = "Ann", token = "t1"))
        app.server.accounts["t2"] = StandInServer.Account(20, 1, "Bob", "Lee")
        app.server.chats[101] = StandInChat(101, "P2P", null, listOf(10, 20))
        // Built before launch for the same reason as in openChat.
        val services = Services(app).also { services = it }
        app.launch()
        app.waitUntil(30_000) { app.screen() is ChatsFragment && "Bob Lee" in app.texts() }
        return services
    }

    /** Bob rings Ann, whose app was used and then closed, and waits in the call: the notification that the app posts. */
    private fun ringWithTheAppClosed(): Pair<Services, Notification> {
        val services = openChatsWithBob()
        // Destroying the activity, not just stopping it, leaves no UI, so the ringing call must
        // reach the user as a notification.
        app.controller!!.pause().stop().destroy()
        // The server starts a call from account 20 in chat 101, and member 20 then joins it, so
        // the call is waiting for this user.
        app.server.startCall(app.server.accounts["t2"]!!, app.server.chats[101]!!)
        app.answer(20, 101)
        val notifications = shadowOf(app.context.getSystemService(NotificationManager::class.java))
        app.waitUntil(30_000) { notifications.allNotifications.isNotEmpty() }
        // single() fails if the app posted more than one notification by then.
        return services to notifications.allNotifications.single()
    }

    /** Sends the notification's [intent] as Android would, and starts the activity that the app then asks for. */
    private fun tapNotification(intent: PendingIntent) {
        // send() only queues the broadcast or start; idling the main looper lets the app handle
        // it. nextStartedActivity is the activity intent the app then asked for, which launch()
        // starts.
        intent.send()
        shadowOf(Looper.getMainLooper()).idle()
        app.launch(shadowOf(app.context as Application).nextStartedActivity)
    }

    @Test
    fun callAnsweredFromItsNotificationWithTheAppClosedShowsTheCallScreen() {
        val (services, notification) = ringWithTheAppClosed()
        // single fails unless exactly one action is titled 'Answer'.
        tapNotification(notification.actions.single { it.title == "Answer" }.actionIntent)
        // Answering from the notification opens the notification call screen with its timer
        // running.
        app.waitUntil(30_000) { services.idle() && app.screen() is VoIPP2PNotificationCallFragment && "00:00" in app.texts() }
        openAScreenOverTheCallAndGoBack()
        app.activity.findViewById<View>(R.id.ivVolume).performClick()
        app.waitUntil(30_000) { services.idle() && speakerShownOn(R.id.ivVolume) }
    }

    @Test
    fun fullScreenIntentWithTheAppClosedShowsTheRingingScreen() {
        val (services, notification) = ringWithTheAppClosed()
        // The full-screen intent only shows the ringing screen and does not answer the call.
        tapNotification(notification.fullScreenIntent)
        app.waitUntil(30_000) { services.idle() && app.screen() is VoIPP2PNotificationIncomingCallFragment && "Bob Lee" in app.texts() }
    }

    @Test
    fun incomingCallRingsAndIsAnswered() {
        val services = openChatsWithBob()
        // Here the activity stays open, so the ring must appear as the in-app incoming call
        // screen.
        app.server.startCall(app.server.accounts["t2"]!!, app.server.chats[101]!!)
        app.answer(20, 101)
        app.waitUntil(30_000) { services.idle() && app.screen() is VoIPP2PIncomingCallFragment && "Bob Lee" in app.texts() }
        // ivStartCall accepts the call, switching to the active incoming-call screen with its
        // timer.
        app.activity.findViewById<View>(R.id.ivStartCall).performClick()
        app.waitUntil(30_000) { services.idle() && app.screen() is VoIPP2PIncomingActiveCallFragment && "00:00" in app.texts() }
    }
}
