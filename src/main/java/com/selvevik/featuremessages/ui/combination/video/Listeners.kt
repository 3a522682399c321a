/*
 * Connects own video rows to shared behavior. A binder fills a holder's view from the view models
 * an initializer holds, each recycler class hands one holder type to the shared release-on-recycle
 * logic, and each click listener sends a tap to one view model. The listeners' secondary
 * constructors take a binder and an item, so callers never pick the view model themselves. The
 * binder reads its initializer only when invoked, so the initializer must already hold every view
 * model it needs.
 */
package com.selvevik.featuremessages.ui.combination.video

import com.selvevik.featuremessages.ui.base.MessageViewModel
import com.selvevik.featuremessages.ui.base.binding.MessageViewBinding
import com.selvevik.featuremessages.ui.base.delegates.MessageDeps
import com.selvevik.featuremessages.ui.base.delegates.OnClick
import com.selvevik.featuremessages.ui.base.delegates.ReleaseOnRecycle
import com.selvevik.featuremessages.ui.base.delegates.bindMessage
import com.selvevik.featuremessages.ui.base.model.MessageUIModel
import com.selvevik.featuremessages.ui.component.media.MediaUIModel
import com.selvevik.featuremessages.ui.component.media.MediaViewModel
import com.selvevik.shareui.adapter.delegates.AdapterDelegate.ViewHolder

/**
 * Acts as a plain function from item to Unit, so it can be passed wherever a bind callback of that
 * shape is expected. Each call builds a fresh MessageDeps and hands it, the holder and the item to
 * bindMessage.
 */
internal class MyVideoLinkReplyMessageBinder(
    private val initializer: MyVideoLinkReplyMessageInitializer,
    private val holder: ViewHolder<MyVideoLinkReplyMessageUIModel, MessageViewBinding>
) : (MyVideoLinkReplyMessageUIModel) -> Unit {
    /**
     * Inside with(initializer), the bare names below resolve to the initializer's properties, so
     * they are read fresh on every bind.
     */
    override fun invoke(item: MyVideoLinkReplyMessageUIModel) = with(initializer) {
        // The first four arguments are positional, so they depend on MessageDeps' parameter order.
        // No avatar, user name or forward view model is given, so those take whatever defaults
        // MessageDeps declares.
        bindMessage(
            MessageDeps(
                stackRules, messageViewModel, lifecycle, deviceUtil, messageTextViewModel = messageTextViewModel,
                linkViewModel = linkViewModel, replyViewModel = replyViewModel, mediaViewModel = mediaViewModel
            ),
            holder, item
        )
    }
}

/**
 * Adds nothing of its own. It only fixes ReleaseOnRecycle to this row's holder type, as do the two
 * classes below.
 */
internal class MyVideoLinkReplyMessageRecycler(holder: ViewHolder<MyVideoLinkReplyMessageUIModel, MessageViewBinding>) : ReleaseOnRecycle(holder)

internal class MyVideoTextForwardMessageRecycler(holder: ViewHolder<MyVideoTextForwardMessageUIModel, MessageViewBinding>) : ReleaseOnRecycle(holder)

internal class MyVideoTextMessageRecycler(holder: ViewHolder<MyVideoTextMessageUIModel, MessageViewBinding>) : ReleaseOnRecycle(holder)

/** A tap on an own video's bubble. */
internal class RootClickListener(messageViewModel: MessageViewModel, item: MessageUIModel) : OnClick({ messageViewModel.onMessageClick(item) }) {
    // Reads the message view model from the binder's initializer once, when the listener is built.
    // A later tap uses that instance even if the initializer changes.
    constructor(binder: MyVideoTextMessageBinder, item: MyVideoTextMessageUIModel) : this(binder.initializer.messageViewModel, item)
    constructor(binder: MyVideoTextForwardMessageBinder, item: MyVideoTextForwardMessageUIModel) : this(binder.initializer.messageViewModel, item)
}

/** A tap on an own video's picture plays it. */
internal class PreviewClickListener(mediaViewModel: MediaViewModel, video: MediaUIModel) : OnClick({ mediaViewModel.onMediaClick(video) }) {
    // The clicked media is the item's video, looked up when the listener is built.
    constructor(binder: MyVideoTextMessageBinder, item: MyVideoTextMessageUIModel) : this(binder.initializer.mediaViewModel, item.video)
    constructor(binder: MyVideoTextForwardMessageBinder, item: MyVideoTextForwardMessageUIModel) : this(binder.initializer.mediaViewModel, item.video)
}

/**
 * Unlike the listeners above, the lambda captures the binder and reads
 * initializer.forwardViewModel only when tapped. A tap therefore reaches whichever forward view
 * model the initializer holds at that moment.
 */
internal class ForwardClickListener(binder: MyVideoTextForwardMessageBinder, item: MyVideoTextForwardMessageUIModel) :
    OnClick({ binder.initializer.forwardViewModel.onForwardClick(item) })
