/*
 * Checks the chat's message list at the level of models and view holders. Message contents are
 * mapped to UI models, each is matched to its own adapter delegate and bound, and consecutive
 * bubbles stack. Taps on marked text parts go where the part leads. Every test first opens the
 * real chat so that the list and its adapter are the app's own.
 */
package com.selvevik.featuremessages

import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.selvevik.chat.AppRun
import com.selvevik.featureProfile.sheet
import com.selvevik.featuremessages.presentation.ChatFragment
import com.selvevik.featuremessages.presentation.MessagesAdapter
import com.selvevik.featuremessages.ui.base.binding.MessageViewBinding
import com.selvevik.featuremessages.ui.base.mappers.mapMessage
import com.selvevik.featuremessages.ui.base.model.MessageContent
import com.selvevik.featuremessages.ui.base.model.MessageUIModel
import com.selvevik.featuremessages.ui.component.file.FileUIModel
import com.selvevik.featuremessages.ui.component.forward.ForwardUIModel
import com.selvevik.featuremessages.ui.component.link.LinkUIModel
import com.selvevik.featuremessages.ui.component.media.MediaUIModel
import com.selvevik.featuremessages.ui.component.messagestatus.MessageStatusUIModel
import com.selvevik.featuremessages.ui.component.reply.ReplyUIModel
import com.selvevik.featuremessages.ui.component.text.MessageTextView
import com.selvevik.featuremessages.ui.component.text.TextUIModel
import com.selvevik.featuremessages.ui.component.username.UserNameUIModel
import com.selvevik.network.api.models.Message
import com.selvevik.network.api.models.MessageEntity
import com.selvevik.network.api.models.MessageSystem
import com.selvevik.network.api.models.MessageSystemCreate
import com.selvevik.shareui.StringResources
import com.selvevik.shareui.adapter.delegates.AdapterDelegate
import com.selvevik.shareui.image.displayer.delegates.MessageMediaImage
import com.selvevik.shareui.image.displayer.delegates.UserImage
import com.selvevik.standin.StandInChat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessageListTest {
    private val app = AppRun()

    @After
    fun tearDown() = app.close()

    /**
     * The message list of the open chat.
     */
    private fun list() = (app.screen() as ChatFragment).requireView().findViewById<RecyclerView>(R.id.rvMessages)

    /** Each kind of message (own or not) gets its model by its parts, and only that model's delegate takes and binds it. */
    @Test
    fun everyKindOfMessageHasItsOwnDelegate() {
        // Opening the chat with one message gives the adapter its delegates; the message itself is
        // replaced below.
        app.openTeamChat(Message(100, 1, 20, 0, "x"))
        app.waitUntil { "x" in app.texts() }
        val text = TextUIModel("see https://a.b", listOf(TextUIModel.Entity.Link(4, 15)))
        // The video variant adds a duration of 5; the multimedia variant holds one image and one
        // video.
        val image = MediaUIModel(MessageMediaImage(null, 4, 3), null, null)
        val base = MessageContent(
            MessageUIModel.MessageId(100, 1), 1, 1, 1, 0, false, 20, UserNameUIModel(20, "Bob", true), UserImage(20, null, "B"), false,
            MessageStatusUIModel(false, MessageStatusUIModel.Status.SENT, null)
        )
        val kinds = mapOf<String, (MessageContent) -> MessageContent>(
            "Text" to { it.copy(text = text.copy(entities = emptyList())) },
            "Link" to { it.copy(text = text, link = LinkUIModel("https://a.b")) },
            "File" to { it.copy(file = FileUIModel("a.pdf", 10, null)) },
            "Image" to { it.copy(image = image) },
            "Video" to { it.copy(video = image.copy(durationInSeconds = 5)) },
            "Multimedia" to { it.copy(media = listOf(image, image.copy(durationInSeconds = 5))) }
        )
        // A caption adds text to a file or media message. The text and link kinds already have
        // their text, so they take only the empty caption.
        val captions = mapOf<String, (MessageContent) -> MessageContent>(
            "" to { it }, "Text" to { it.copy(text = text.copy(entities = emptyList())) }, "Link" to { it.copy(text = text, link = LinkUIModel("https://a.b")) }
        )
        val headers = mapOf<String, (MessageContent) -> MessageContent>(
            "" to { it },
            "Forward" to { it.copy(forward = ForwardUIModel("Bob", 20, null)) },
            "Reply" to { it.copy(reply = ReplyUIModel(UserNameUIModel(20, "Bob", true), StringResources.create("hi"), ReplyUIModel.Type.OTHER, null, 1)) }
        )
        val adapter = list().adapter as MessagesAdapter
        // Six kinds, of which four take three captions, give 2 + 12 = 14. Three headers make 42,
        // and both sides make 84 models.
        val models = kinds.flatMap { (kind, withKind) ->
            captions.filterKeys { it == "" || kind !in setOf("Text", "Link") }.flatMap { (caption, withCaption) ->
                headers.flatMap { (header, withHeader) ->
                    listOf(false, true).map { isMy ->
                        val model = mapMessage(withHeader(withCaption(withKind(base.copy(isMy = isMy)))))
                        // The model class is named from its parts, e.g. own image with a link
                        // caption and a reply gives "MyImageLinkReplyMessageUIModel".
                        assertEquals((if (isMy) "My" else "") + kind + caption + header + "MessageUIModel", model::class.simpleName)
                        model
                    }
                }
            }
        }
        adapter.items = models
        val types = models.indices.map { adapter.getItemViewType(it) }
        // All 84 models have different view types, so no delegate takes two kinds.
        assertEquals(84, types.toSet().size)
        // Creating and binding a holder for each position fails if any delegate cannot bind its
        // model.
        models.indices.forEach { adapter.bindViewHolder(adapter.createViewHolder(list(), types[it]), it) }
    }

    /** Messages of one side sent within five minutes stack: the name at the top, the avatar at the bottom. */
    @Test
    fun consecutiveMessagesStack() {
        // Bob's first three messages are a minute apart. The fourth comes 780 000 after the third,
        // so it starts a new stack. Ann's own message and a system message follow.
        app.openTeamChat(
            Message(100, 1, 20, 0, "one"), Message(100, 2, 20, 60_000, "two"), Message(100, 3, 20, 120_000, "three"),
            Message(100, 4, 20, 900_000, "later"), Message(100, 5, 10, 901_000, "mine"),
            Message(100, 6, 20, 902_000, null, system = MessageSystem(groupCreate = MessageSystemCreate("Team", 20)))
        )
        app.waitUntil { "The chat was created" in app.texts() }
        // Laying out the whole list at 800 by 4000 creates holders for every item; otherwise
        // positions outside the screen have no holder.
        list().measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list().layout(0, 0, 800, 4000)
        list().draw(Canvas(Bitmap.createBitmap(800, 4000, Bitmap.Config.ARGB_8888)))
        val bubbles = (0 until 5).map { (list().findViewHolderForAdapterPosition(it) as AdapterDelegate.ViewHolder<*, *>).binding as MessageViewBinding }
        // The name shows on the first message of each of Bob's stacks, positions 0 and 3.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE), bubbles.take(4).map { it.tvTitle.visibility })
        // The avatar shows on the last message of each stack, positions 2 and 3. Hidden avatars
        // keep their space.
        assertEquals(listOf(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.VISIBLE), bubbles.take(4).map { it.ivAvatar.visibility })
        assertEquals(setOf("Bob Lee"), app.texts().filter { it.startsWith("Bob") }.toSet())
        // The name shows only for the two stacks.
        assertEquals(2, app.texts().count { it == "Bob Lee" })
    }

    /** A tap on a marked part of a text goes where the part leads. */
    @Test
    fun tapsOnTextPartsAreRouted() {
        // The mention is offsets 0 to 4, the e-mail starts at 10 for 5 characters, and the URL
        // starts at 19 for 13 characters.
        val text = "@Bob mail a@b.c or https://a.b/x"
        app.openTeamChat(
            Message(100, 1, 20, 0, text, listOf(MessageEntity("mention", 0, 4, userId = 20), MessageEntity("email", 10, 5), MessageEntity("url", 19, 13)))
        )
        app.waitUntil { text in app.texts() }
        val spans = (app.view(text) as MessageTextView).text as Spanned
        // Spans are sorted by start, so 0 is the mention, 1 the e-mail and 2 the URL.
        fun tap(index: Int) = spans.getSpans(0, spans.length, ClickableSpan::class.java).sortedBy(spans::getSpanStart)[index].onClick(app.view(text))
        tap(1)
        app.waitUntil { shadowOf(app.activity).peekNextStartedActivity() != null }
        // Reading the started activity takes it from the queue, so the next wait needs a new one.
        assertEquals("mailto:a@b.c", shadowOf(app.activity).nextStartedActivity.data.toString())
        tap(2)
        app.waitUntil { shadowOf(app.activity).peekNextStartedActivity() != null }
        assertEquals("https://a.b/x", shadowOf(app.activity).nextStartedActivity.data.toString())
        tap(0)
        // The mention opens the user's profile sheet instead of an activity.
        app.waitUntil { app.sheet() != null }
    }
}
