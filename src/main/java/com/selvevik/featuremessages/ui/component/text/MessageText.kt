/*
 * Turns a message's text model into text whose marked ranges are tappable, and routes each tap by
 * entity kind to a listener set on the view. TextUIModel reads as its plain string, so it can pass
 * through setText, where the override spots it and builds the spans. Listeners are read at tap
 * time, so they may be set before or after the text.
 */
package com.selvevik.featuremessages.ui.component.text

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/** Where the taps on the marked parts of a message's text go. */
interface MessageTextViewModel {
    /**
     * Receives every text tap as one event type, told apart by its subclass.
     */
    fun forward(event: MessageTextEvent)
}

sealed class MessageTextEvent
data class ChatClick(val chatId: Long) : MessageTextEvent()
data class EmailClick(val email: String) : MessageTextEvent()
data class LinkClick(val url: String) : MessageTextEvent()
/**
 * A member tap carries the chat as well as the member.
 */
data class UserClick(val userId: Long, val chatId: Long) : MessageTextEvent()
data class PhoneClick(val phone: String) : MessageTextEvent()
data class ChatPreviewClick(val chatId: Long) : MessageTextEvent()

/** A message's text and its marked parts ([start], [end]); it reads as its plain text. */
data class TextUIModel(val text: String, val entities: List<Entity>) : CharSequence by text {

    /**
     * Ranges are indexes into text, with start inclusive and end exclusive, as substring and
     * setSpan use them. A range outside the text, or with start after end, makes building the
     * spans throw. Entities are not data classes, so two models are equal only when they hold the
     * same entity objects.
     */
    sealed class Entity(val start: Int, val end: Int) {
        class Mention(start: Int, end: Int, val userId: Long) : Entity(start, end)
        class Chat(start: Int, end: Int, val chatId: Long) : Entity(start, end)
        /** A mention of everyone in the chat. */
        class All(start: Int, end: Int) : Entity(start, end)
        class Link(start: Int, end: Int) : Entity(start, end)
        class Email(start: Int, end: Int) : Entity(start, end)
        class Phone(start: Int, end: Int) : Entity(start, end)
    }
}

/** Shows a [TextUIModel] with its marked parts tappable; other texts as they are. */
class MessageTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    private var onChatClick: ((Long) -> Unit)? = null
    private var onEmailClick: ((String) -> Unit)? = null
    private var onLinkClick: ((String) -> Unit)? = null
    private var onMemberClick: ((Long) -> Unit)? = null
    private var onPhoneClick: ((String) -> Unit)? = null
    private var onChatPreviewClick: ((String) -> Unit)? = null

    init {
        // Without this movement method, taps are not delivered to ClickableSpan.
        movementMethod = LinkMovementMethod.getInstance()
    }

    fun setOnChatClick(listener: (Long) -> Unit) { onChatClick = listener }
    fun setOnEmailClick(listener: (String) -> Unit) { onEmailClick = listener }
    fun setOnLinkClick(listener: (String) -> Unit) { onLinkClick = listener }
    fun setOnMemberClick(listener: (Long) -> Unit) { onMemberClick = listener }
    fun setOnPhoneClick(listener: (String) -> Unit) { onPhoneClick = listener }
    fun setOnChatPreviewClick(listener: (String) -> Unit) { onChatPreviewClick = listener }

    override fun setText(text: CharSequence?, type: BufferType?) {
        // Only a TextUIModel gains spans. A plain String or null passes through as it is.
        super.setText(if (text is TextUIModel) spanned(text) else text, type)
    }

    fun onViewRecycled() {
        // This goes through the override with null and drops the spans. The listeners stay set.
        text = null
    }

    private fun spanned(model: TextUIModel) = SpannableString(model.text).apply {
        model.entities.forEach { entity ->
            val value = model.text.substring(entity.start, entity.end)
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Mention and Chat send their ids, and the other kinds send the covered text;
                    // All sends it to the chat preview listener. For "hi @ann" with Mention(3, 7,
                    // 5), a tap calls the member listener with 5. An unset listener makes the tap
                    // do nothing.
                    when (entity) {
                        is TextUIModel.Entity.Mention -> onMemberClick?.invoke(entity.userId)
                        is TextUIModel.Entity.Chat -> onChatClick?.invoke(entity.chatId)
                        is TextUIModel.Entity.All -> onChatPreviewClick?.invoke(value)
                        is TextUIModel.Entity.Link -> onLinkClick?.invoke(value)
                        is TextUIModel.Entity.Email -> onEmailClick?.invoke(value)
                        is TextUIModel.Entity.Phone -> onPhoneClick?.invoke(value)
                    }
                }
            }, entity.start, entity.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
