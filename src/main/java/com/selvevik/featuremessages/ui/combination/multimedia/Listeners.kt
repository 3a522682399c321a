/*
 * Provides the per-item binder for an own album message with a link and a forward header, plus tap
 * and recycle hooks for own album messages with a link, alone or replying. The binder is invoked
 * per item and hands bindMessage a MessageDeps built from its fields, along with its holder.
 * Listeners and callbacks capture their view model and item, and they call the view model only
 * when tapped. MediaCallback turns a tapped square, given as an index and media pair, into a call
 * that carries the whole message. Its subclasses only fix the item type.
 */
package com.selvevik.featuremessages.ui.combination.multimedia

import androidx.lifecycle.Lifecycle
import com.selvevik.core.utils.DeviceUtil
import com.selvevik.featuremessages.ui.base.MessageViewModel
import com.selvevik.featuremessages.ui.base.StackRules
import com.selvevik.featuremessages.ui.base.binding.MessageViewBinding
import com.selvevik.featuremessages.ui.base.delegates.MessageDeps
import com.selvevik.featuremessages.ui.base.delegates.OnClick
import com.selvevik.featuremessages.ui.base.delegates.ReleaseOnRecycle
import com.selvevik.featuremessages.ui.base.delegates.bindMessage
import com.selvevik.featuremessages.ui.base.model.BubbleUIModel
import com.selvevik.featuremessages.ui.base.model.WithLink
import com.selvevik.featuremessages.ui.component.forward.ForwardViewModel
import com.selvevik.featuremessages.ui.component.link.LinkViewModel
import com.selvevik.featuremessages.ui.component.media.MediaUIModel
import com.selvevik.featuremessages.ui.component.media.MediaViewModel
import com.selvevik.featuremessages.ui.component.reply.ReplyViewModel
import com.selvevik.featuremessages.ui.component.text.MessageTextViewModel
import com.selvevik.shareui.adapter.delegates.AdapterDelegate.ViewHolder

/**
 * Keeps each view model and the holder itself as fields, so an instance is tied to that one
 * holder.
 */
internal class MyMultimediaLinkForwardMessageBind(
    private val deviceUtil: DeviceUtil,
    private val messageViewModel: MessageViewModel,
    private val lifecycle: Lifecycle,
    private val mediaViewModel: MediaViewModel,
    private val messageTextViewModel: MessageTextViewModel,
    private val linkViewModel: LinkViewModel,
    private val forwardViewModel: ForwardViewModel,
    private val holder: ViewHolder<MyMultimediaLinkForwardMessageUIModel, MessageViewBinding>
) : (MyMultimediaLinkForwardMessageUIModel) -> Unit {
    /**
     * Every bind builds a new MessageDeps, and with it a StackRules made with no arguments rather
     * than one handed in.
     */
    override fun invoke(item: MyMultimediaLinkForwardMessageUIModel) = bindMessage(
        MessageDeps(
            StackRules(), messageViewModel, lifecycle, deviceUtil, messageTextViewModel = messageTextViewModel,
            linkViewModel = linkViewModel, forwardViewModel = forwardViewModel, mediaViewModel = mediaViewModel
        ),
        holder, item
    )
}

/** A tap on a square of an album goes to [messageViewModel] with the message. */
internal open class MediaCallback(private val messageViewModel: MessageViewModel, private val item: BubbleUIModel) : (Pair<Int, MediaUIModel>) -> Unit {
    /**
     * The pair's Int and MediaUIModel are passed as separate arguments after the message this
     * callback was made for.
     */
    override fun invoke(square: Pair<Int, MediaUIModel>) = messageViewModel.onMediaClick(item, square.first, square.second)
}

internal class MyMultimediaLinkForwardMessageRecycleCallback(holder: ViewHolder<MyMultimediaLinkForwardMessageUIModel, MessageViewBinding>) : ReleaseOnRecycle(holder)

/**
 * A tap sends the whole message to onMessageClick.
 */
internal class MyMultimediaLinkMessageRootClickListener(messageViewModel: MessageViewModel, item: MyMultimediaLinkMessageUIModel) :
    OnClick({ messageViewModel.onMessageClick(item) })

/**
 * Only narrows MediaCallback's item to this message kind.
 */
internal class MyMultimediaLinkMessageMediaCallback(messageViewModel: MessageViewModel, item: MyMultimediaLinkMessageUIModel) : MediaCallback(messageViewModel, item)

/**
 * Accepts any WithLink, not just this kind. item.link is read at tap time.
 */
internal class MyMultimediaLinkMessageLinkClickListener(linkViewModel: LinkViewModel, item: WithLink) : OnClick({ linkViewModel.onLinkClick(item.link) })

internal class MyMultimediaLinkMessageRecycleCallback(holder: ViewHolder<MyMultimediaLinkMessageUIModel, MessageViewBinding>) : ReleaseOnRecycle(holder)

internal class MyMultimediaLinkReplyMessageRootClickListener(messageViewModel: MessageViewModel, item: MyMultimediaLinkReplyMessageUIModel) :
    OnClick({ messageViewModel.onMessageClick(item) })

internal class MyMultimediaLinkReplyMessageMediaCallback(messageViewModel: MessageViewModel, item: MyMultimediaLinkReplyMessageUIModel) : MediaCallback(messageViewModel, item)

/**
 * Same as the link listener above, and it likewise accepts any WithLink.
 */
internal class MyMultimediaLinkReplyMessageLinkClickListener(linkViewModel: LinkViewModel, item: WithLink) : OnClick({ linkViewModel.onLinkClick(item.link) })

/**
 * A tap sends the whole message to onReplyClick.
 */
internal class MyMultimediaLinkReplyMessageReplyClickListener(replyViewModel: ReplyViewModel, item: MyMultimediaLinkReplyMessageUIModel) :
    OnClick({ replyViewModel.onReplyClick(item) })

internal class MyMultimediaLinkReplyMessageRecycleCallback(holder: ViewHolder<MyMultimediaLinkReplyMessageUIModel, MessageViewBinding>) : ReleaseOnRecycle(holder)
