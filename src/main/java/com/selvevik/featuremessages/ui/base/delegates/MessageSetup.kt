/*
 * Shows a bubble's model in the shared message layout and wires every tap to a view model.
 * MessageDeps carries the view models, and a non-null avatarViewModel marks another member's
 * bubble throughout. Each optional part needs its view model, and files, videos and albums also
 * need the lifecycle, or the code throws. MessageSetup registers on a holder the callbacks run
 * later: bindMessage, the release on recycling, decorateMessage and setupOffsets, all of which
 * read neighbours by bindingAdapterPosition. systemMessageDelegate builds its centred text row in
 * code rather than from the layout.
 */
package com.selvevik.featuremessages.ui.base.delegates

import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.selvevik.core.utils.DeviceUtil
import com.selvevik.featuremessages.ui.base.MessageImageRatio
import com.selvevik.featuremessages.ui.base.MessageViewModel
import com.selvevik.featuremessages.ui.base.StackRules
import com.selvevik.featuremessages.ui.base.binding.MessageViewBinding
import com.selvevik.featuremessages.ui.base.model.BubbleUIModel
import com.selvevik.featuremessages.ui.base.model.WithFile
import com.selvevik.featuremessages.ui.base.model.WithForward
import com.selvevik.featuremessages.ui.base.model.WithImage
import com.selvevik.featuremessages.ui.base.model.WithLink
import com.selvevik.featuremessages.ui.base.model.WithMedia
import com.selvevik.featuremessages.ui.base.model.WithReply
import com.selvevik.featuremessages.ui.base.model.WithText
import com.selvevik.featuremessages.ui.base.model.WithVideo
import com.selvevik.featuremessages.ui.component.avatar.AvatarViewModel
import com.selvevik.featuremessages.ui.component.file.FileViewModel
import com.selvevik.featuremessages.ui.component.file.setupListeners
import com.selvevik.featuremessages.ui.component.forward.ForwardViewModel
import com.selvevik.featuremessages.ui.component.link.LinkViewModel
import com.selvevik.featuremessages.ui.component.media.MediaUIModel
import com.selvevik.featuremessages.ui.component.media.MediaViewModel
import com.selvevik.featuremessages.ui.component.multimedia.setupListeners
import com.selvevik.featuremessages.ui.component.reply.ReplyViewModel
import com.selvevik.featuremessages.ui.component.system.SystemMessageUIModel
import com.selvevik.featuremessages.ui.component.text.MessageTextViewModel
import com.selvevik.featuremessages.ui.component.text.setupListeners
import com.selvevik.featuremessages.ui.component.username.UserNameViewModel
import com.selvevik.featuremessages.ui.component.video.setupListeners
import com.selvevik.shareui.adapter.DisplayableItem
import com.selvevik.shareui.adapter.delegates.AdapterDelegate
import com.selvevik.shareui.adapter.delegates.adapterDelegate
import com.selvevik.shareui.image.displayer.delegates.MessageMediaImage

/**
 * What the parts of a bubble report to. Another member's bubbles have an [avatarViewModel]; a part
 * that a bubble has comes with its view model (and the file, video and album parts with the lifecycle).
 */
internal class MessageDeps(
    val stackRules: StackRules,
    val messageViewModel: MessageViewModel,
    val lifecycle: Lifecycle? = null,
    val deviceUtil: DeviceUtil? = null,
    val avatarViewModel: AvatarViewModel? = null,
    val userNameViewModel: UserNameViewModel? = null,
    val messageTextViewModel: MessageTextViewModel? = null,
    val linkViewModel: LinkViewModel? = null,
    val forwardViewModel: ForwardViewModel? = null,
    val replyViewModel: ReplyViewModel? = null,
    val fileViewModel: FileViewModel? = null,
    val mediaViewModel: MediaViewModel? = null
)

/** Shows [item] in the bubble of [holder], each part it has with its taps. */
internal fun bindMessage(deps: MessageDeps, holder: AdapterDelegate.ViewHolder<*, MessageViewBinding>, item: BubbleUIModel) = with(holder.binding) {
    /**
     * Text size comes from deviceUtil when one is given; otherwise the view keeps its own.
     */
    deps.deviceUtil?.let { vText.textSize = it.textMessageSize }
    /**
     * Every listener is replaced on each bind, so taps always report the item last bound to this
     * holder.
     */
    root.setOnClickListener { deps.messageViewModel.onMessageClick(item) }
    vStatus.setTime(item.dateInMillis)
    vStatus.setStatus(item.status, deps.lifecycle)
    /**
     * Only another member's bubble has an avatarViewModel, so the avatar and the name are set up
     * only for those bubbles.
     */
    deps.avatarViewModel?.let { avatarViewModel ->
        ivAvatar.setImage(item.avatar)
        ivAvatar.setOnClickListener { avatarViewModel.onAvatarClick(item) }
        // This is the same rule decorateMessage applies, run here at bind time as well and judged
        // from the row before this one.
        tvTitle.isVisible = !item.isP2PChat &&
            !deps.stackRules.isNeedHideTitle(item, holder.getItemByPosition(holder.bindingAdapterPosition - 1))
        tvTitle.setUserName(item.senderUserName)
        // The view model is read only on a tap, so deps with an avatarViewModel but no
        // userNameViewModel bind without error and throw when the name is tapped.
        tvTitle.setOnClickListener { deps.userNameViewModel!!.onUserNameClick(item) }
    }
    /**
     * Each part is shown only when the model class implements its interface, so the class picked
     * by mapMessage decides what a bubble has.
     */
    if (item is WithForward) {
        vForward.setForward(item.forward)
        vForward.setOnClickListener { deps.forwardViewModel!!.onForwardClick(item) }
    }
    if (item is WithReply) {
        vReply.setReply(item.reply)
        vReply.setOnClickListener { deps.replyViewModel!!.onReplyClick(item) }
    }
    if (item is WithImage) showPreview(deps, item.image)
    if (item is WithVideo) {
        showPreview(deps, item.video)
        // Unlike the ones inside listeners, lifecycle!! and mediaViewModel!! run at bind time, so
        // a video bound without them throws at once.
        vVideoStatus.setVideo(item.video, deps.lifecycle!!)
        vVideoStatus.setupListeners(deps.mediaViewModel!!)
    }
    if (item is WithMedia) {
        vMultimedia.setupListeners(deps.mediaViewModel!!)
        // The album's tap callback passes a value whose first and second fields reach onMediaClick
        // along with the item.
        vMultimedia.setMultimedia(deps.lifecycle!!, item.media) { deps.messageViewModel.onMediaClick(item, it.first, it.second) }
    }
    if (item is WithText) {
        vText.text = item.text
        // The text's listeners get the chat id taken from the message id.
        vText.setupListeners(deps.messageTextViewModel!!, item.id.chatId)
    }
    if (item is WithLink) {
        vLink.setLink(item.link)
        vLink.setOnClickListener { deps.linkViewModel!!.onLinkClick(item.link) }
    }
    if (item is WithFile) {
        vFile.setFile(item.file, deps.lifecycle!!)
        vFile.setupListeners(deps.fileViewModel!!)
    }
}

private fun MessageViewBinding.showPreview(deps: MessageDeps, media: MediaUIModel) {
    // The preview must be a MessageMediaImage or the cast throws; its ratio sizes the view before
    // the image is set. Images and videos share imPreview.
    imPreview.setRatio(MessageImageRatio.computeImageRatio(media.preview as MessageMediaImage))
    imPreview.setImage(media.preview)
    imPreview.setOnClickListener { deps.mediaViewModel!!.onMediaClick(media) }
}

/** Sets a holder up for the bubbles of one kind: binding, recycling, stacking and gaps. */
internal class MessageSetup<T : BubbleUIModel>(private val deps: MessageDeps) : (AdapterDelegate.ViewHolder<T, MessageViewBinding>) -> Unit {
    override fun invoke(holder: AdapterDelegate.ViewHolder<T, MessageViewBinding>) = with(holder) {
        // Own bubbles keep the read status, while another member's bubbles hide it.
        if (deps.avatarViewModel != null) binding.vStatus.hideReadStatus()
        deps.deviceUtil?.let { binding.vText.textSize = it.textMessageSize }
        // The holder is passed to bindMessage too, for its position and its neighbours.
        bind { bindMessage(deps, holder, it) }
        onViewRecycled { binding.release() }
        // avatarViewModel picks the overload: when it is present, the avatar and the name are
        // placed as well as the corners.
        decorate { item ->
            if (deps.avatarViewModel != null) {
                decorateMessage(deps.stackRules, binding.root, binding.ivAvatar, binding.tvTitle, item.isP2PChat, item, bindingAdapterPosition, getItemByPosition)
            } else {
                decorateMessage(deps.stackRules, binding.root, item, bindingAdapterPosition, getItemByPosition)
            }
        }
        // The gap depends on the row before this one, looked up from the holder's current
        // position.
        offsets { item, outRect -> setupOffsets(deps.stackRules, outRect, item, getItemByPosition(bindingAdapterPosition - 1)) }
    }
}

/** A system message (chat created, member added, ...): its text in the middle of the list. */
fun systemMessageDelegate(): AdapterDelegate<SystemMessageUIModel, DisplayableItem, ViewBinding> =
    adapterDelegate<SystemMessageUIModel, DisplayableItem, ViewBinding>(
        { _, parent -> TextView(parent.context).run { ViewBinding { this } } },
        {
            // The root is the TextView built just above, since the ViewBinding wraps it through
            // its single getRoot method.
            val text = binding.root as TextView
            // Full width, so the centred gravity centres the text across the whole list.
            text.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            text.gravity = Gravity.CENTER
            // The text is resolved with the view's context on every bind.
            bind { text.text = it.text.getString(text.context) }
        }
    )
