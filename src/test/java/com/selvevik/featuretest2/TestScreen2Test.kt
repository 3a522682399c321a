/*
 * Checks that an audio message written straight into the account's database is listed on the Test2
 * screen. The test signs in, launches the app and waits for the chats list. It then inserts one
 * message through the Db held in ACCOUNT_SCOPE, navigates with the same scope's CommonRouter, and
 * polls the screen's texts until the list shows it.
 */
package com.selvevik.featuretest2

import com.selvevik.chat.AppRun
import com.selvevik.chat.Screens
import com.selvevik.core.base.BaseViewModel.Companion.ACCOUNT_SCOPE
import com.selvevik.core.navigation.CommonRouter
import com.selvevik.db.Db
import com.selvevik.db.entity.message.Message
import com.selvevik.db.entity.message.MessageId
import com.selvevik.db.entity.message.media.MessageMedia
import com.selvevik.db.entity.message.media.MessageMediaAudio
import com.selvevik.db.keystore.UserAccount
import com.selvevik.featurechats.presentation.ChatsFragment
import com.selvevik.featuretest2.presentation.TestFragment2
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import toothpick.ktp.KTP

@RunWith(RobolectricTestRunner::class)
class TestScreen2Test {
    private val app = AppRun()

    @After
    fun tearDown() = app.close()

    @Test
    fun listsTheStoredAudioMessages() {
        app.signIn(UserAccount(id = 10, spaceId = 1, firstName = "Ann", token = "t1"))
        app.launch()
        // Waiting for the chats list before reaching into ACCOUNT_SCOPE lets the app finish
        // starting up, so the insert and the navigation below go through the app's own instances.
        app.waitUntil { app.screen() is ChatsFragment }
        // Only the audio slot is filled and the other four media arguments are null, so this is a
        // message with audio alone.
        val audio = MessageMedia(MessageMediaAudio("a.mp3", 10, "audio/mpeg", "https://a.b/a.mp3", 5), null, null, null, null)
        KTP.openScope(ACCOUNT_SCOPE).getInstance(Db::class.java).messageDao().insertEntities(
            Message(MessageId(1, 1), 1, 10, 0, 1, null, null, null, null, null, false, null, null, null, null, null, audio)
        )
        KTP.openScope(ACCOUNT_SCOPE).getInstance(CommonRouter::class.java).navigateTo(Screens.Test2)
        // The count line and the row label are polled in one condition because the list loads
        // after navigation; the count reads 1 for the single inserted message.
        app.waitUntil { app.screen() is TestFragment2 && "1 audio message" in app.texts() && "Audio message" in app.texts() }
    }
}
