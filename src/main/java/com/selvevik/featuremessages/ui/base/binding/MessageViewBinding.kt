/*
 * Builds message rows in code: a horizontal root holds an optional avatar and a vertical bubble,
 * and only the chosen component views are created. Builder collects component types into a sorted
 * set, so enum order fixes the top-to-bottom order no matter the order of add calls.
 * MessageViewBinding exposes those views as lateinit fields. Reading a field whose type wasn't
 * added throws, so binding code must check components first.
 */
package com.selvevik.featuremessages.ui.base.binding

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.selvevik.featuremessages.R
import com.selvevik.featuremessages.ui.base.view.CircularImageView
import com.selvevik.featuremessages.ui.component.file.FileView
import com.selvevik.featuremessages.ui.component.forward.ForwardView
import com.selvevik.featuremessages.ui.component.image.ImagePreviewView
import com.selvevik.featuremessages.ui.component.link.LinkView
import com.selvevik.featuremessages.ui.component.messagestatus.MessageStatusView
import com.selvevik.featuremessages.ui.component.multimedia.MultimediaView
import com.selvevik.featuremessages.ui.component.reply.ReplyView
import com.selvevik.featuremessages.ui.component.text.MessageTextView
import com.selvevik.featuremessages.ui.component.username.UserNameTextView
import com.selvevik.featuremessages.ui.component.video.VideoStatusView

/** The parts of a bubble, in the order they are laid out from top to bottom (the avatar beside it). */
enum class ComponentType {
    /**
     * Declaration order matters, because Builder adds views in this order. AVATAR goes into the
     * root before the bubble, so it always sits on the leading side.
     */
    TITLE, AVATAR, FORWARD, REPLY, IMAGE, MULTIMEDIA, TEXT, LINK, FILE, VIDEO_STATUS, MESSAGE_STATUS, MEDIA_MESSAGE_STATUS
}

/** A bubble built of [components]; only the views of those are set. */
class MessageViewBinding(private val rootView: View, val components: Set<ComponentType>) : ViewBinding {
    /**
     * Each view field is set only when its type is in components.
     */
    lateinit var tvTitle: UserNameTextView
    lateinit var ivAvatar: CircularImageView
    lateinit var vForward: ForwardView
    lateinit var vReply: ReplyView
    lateinit var imPreview: ImagePreviewView
    lateinit var vMultimedia: MultimediaView
    lateinit var vText: MessageTextView
    lateinit var vLink: LinkView
    lateinit var vFile: FileView
    lateinit var vVideoStatus: VideoStatusView
    /**
     * Set by either MESSAGE_STATUS or MEDIA_MESSAGE_STATUS.
     */
    lateinit var vStatus: MessageStatusView

    override fun getRoot(): View = rootView

    /** Lets go of what the bubble shows before it shows another message. */
    fun release() {
        // Each part is released only when present. vStatus is called without a check, so every
        // bubble needs one of the two status types.
        if (ComponentType.TEXT in components) vText.onViewRecycled()
        if (ComponentType.LINK in components) vLink.clear()
        if (ComponentType.MULTIMEDIA in components) vMultimedia.recycle()
        vStatus.onViewRecycled()
    }
}

/** Builds bubbles: another member's on the left (left()), the user's own on the right (right()). */
class MessageViewBindingFactory(private val context: Context) {

    fun left() = Builder(false)

    fun right() = Builder(true)

    inner class Builder(private val isMy: Boolean) {
        // Sorted by enum order and free of duplicates, so adding a type twice still creates one
        // view.
        private val types = sortedSetOf<ComponentType>()

        fun add(vararg types: ComponentType) = apply { this.types += types }

        // Each call creates fresh views, so one Builder can make several bindings with the same
        // components.
        fun create(): MessageViewBinding {
            // Converts the dp values below to pixels, truncating: 8 dp at density 2.75 gives 22
            // px.
            val density = context.resources.displayMetrics.density
            val root = LinearLayout(context).apply {
                layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                // Own messages align to the end and others to the start. Both align to the bottom,
                // so the avatar lines up with the bubble's lower edge.
                gravity = if (isMy) Gravity.END or Gravity.BOTTOM else Gravity.START or Gravity.BOTTOM
                val side = (8 * density).toInt()
                setPadding(side, 0, side, 0)
            }
            // Has a fixed id so the bubble can be found inside the row view.
            val bubble = LinearLayout(context).apply {
                id = R.id.vMessageBubble
                orientation = LinearLayout.VERTICAL
                val inner = (8 * density).toInt()
                setPadding(inner, inner / 2, inner, inner / 2)
            }
            // Width of the image and album views is 240 dp; their height wraps the content.
            val media = (240 * density).toInt()
            // toSet copies the types at this moment, so later add calls don't change this
            // binding's components.
            val binding = MessageViewBinding(root, types.toSet())
            types.forEach { type ->
                when (type) {
                    ComponentType.TITLE -> bubble.addView(UserNameTextView(context).also { binding.tvTitle = it }, WRAP_CONTENT, WRAP_CONTENT)
                    // The avatar goes into the root, not the bubble: a 36 dp square with a 4 dp
                    // gap before the bubble.
                    ComponentType.AVATAR -> root.addView(CircularImageView(context).also { binding.ivAvatar = it },
                        LinearLayout.LayoutParams((36 * density).toInt(), (36 * density).toInt()).apply { marginEnd = (4 * density).toInt() })
                    ComponentType.FORWARD -> bubble.addView(ForwardView(context).also { binding.vForward = it }, WRAP_CONTENT, WRAP_CONTENT)
                    ComponentType.REPLY -> bubble.addView(ReplyView(context).also { binding.vReply = it }, WRAP_CONTENT, WRAP_CONTENT)
                    ComponentType.IMAGE -> bubble.addView(ImagePreviewView(context).also { binding.imPreview = it }, media, WRAP_CONTENT)
                    ComponentType.MULTIMEDIA -> bubble.addView(MultimediaView(context).also { binding.vMultimedia = it }, media, WRAP_CONTENT)
                    ComponentType.TEXT -> bubble.addView(MessageTextView(context).also { binding.vText = it }, WRAP_CONTENT, WRAP_CONTENT)
                    ComponentType.LINK -> bubble.addView(LinkView(context).also { binding.vLink = it }, WRAP_CONTENT, WRAP_CONTENT)
                    ComponentType.FILE -> bubble.addView(FileView(context).also { binding.vFile = it }, WRAP_CONTENT, WRAP_CONTENT)
                    ComponentType.VIDEO_STATUS -> bubble.addView(VideoStatusView(context).also { binding.vVideoStatus = it }, WRAP_CONTENT, WRAP_CONTENT)
                    // Both status types build the same view, aligned to the bubble's end. Adding
                    // both would create two views, with vStatus pointing at the second.
                    ComponentType.MESSAGE_STATUS, ComponentType.MEDIA_MESSAGE_STATUS ->
                        bubble.addView(MessageStatusView(context).also { binding.vStatus = it },
                            LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply { gravity = Gravity.END })
                }
            }
            // Added last, so the bubble follows the avatar in the row.
            root.addView(bubble)
            return binding
        }
    }
}
