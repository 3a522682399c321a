/*
 * Holds the data of one message bubble and the interfaces that expose its optional parts. A bubble
 * class extends BubbleUIModel with one MessageContent and implements one With interface per part.
 * The content property it inherits is the one those interfaces read, so no class restates it. Each
 * With getter asserts that its part is non-null, which holds as long as the class chosen for a
 * content only claims parts that content has.
 */
package com.selvevik.featuremessages.ui.base.model

import com.selvevik.featuremessages.ui.component.file.FileUIModel
import com.selvevik.featuremessages.ui.component.forward.ForwardUIModel
import com.selvevik.featuremessages.ui.component.link.LinkUIModel
import com.selvevik.featuremessages.ui.component.media.MediaUIModel
import com.selvevik.featuremessages.ui.component.messagestatus.MessageStatusUIModel
import com.selvevik.featuremessages.ui.component.reply.ReplyUIModel
import com.selvevik.featuremessages.ui.component.text.TextUIModel
import com.selvevik.featuremessages.ui.component.username.UserNameUIModel
import com.selvevik.shareui.image.displayer.Image

/**
 * All that a bubble can show. The model class that carries it says which of the optional parts are
 * there ([mapMessage][com.selvevik.featuremessages.ui.base.mappers.mapMessage] picks it by them).
 */
data class MessageContent(
    val id: MessageUIModel.MessageId,
    val internalCounterId: Long,
    val internalId: Long,
    val position: Long,
    val dateInMillis: Long,
    val isMy: Boolean,
    val senderId: Long,
    val senderUserName: UserNameUIModel,
    val avatar: Image,
    val isP2PChat: Boolean,
    val status: MessageStatusUIModel,
    val text: TextUIModel? = null,
    val link: LinkUIModel? = null,
    val forward: ForwardUIModel? = null,
    val reply: ReplyUIModel? = null,
    val file: FileUIModel? = null,
    val image: MediaUIModel? = null,
    val video: MediaUIModel? = null,
    val media: List<MediaUIModel>? = null
)

/** A message bubble, own (isMy) or another member's. */
abstract class BubbleUIModel(val content: MessageContent) :
    MessageUIModel(content.id, content.internalCounterId, content.internalId, content.position, content.dateInMillis),
    StackableMessage {
    /**
     * These getters read content on each access, while the id, position and date are copied into
     * MessageUIModel at construction.
     */
    override val isMy: Boolean get() = content.isMy
    override val senderId: Long get() = content.senderId
    val status: MessageStatusUIModel get() = content.status
    val senderUserName: UserNameUIModel get() = content.senderUserName
    val avatar: Image get() = content.avatar
    val isP2PChat: Boolean get() = content.isP2PChat
}

/**
 * BubbleUIModel does not implement this interface, yet its public content property satisfies it in
 * every subclass that takes a With interface.
 */
interface WithContent {
    val content: MessageContent
}

interface WithText : WithContent {
    /**
     * Throws NullPointerException when content.text is null, so WithText fits only classes whose
     * content always has a text.
     */
    val text: TextUIModel get() = content.text!!
}

interface WithLink : WithContent {
    val link: LinkUIModel get() = content.link!!
}

interface WithForward : WithContent {
    val forward: ForwardUIModel get() = content.forward!!
}

interface WithReply : WithContent {
    val reply: ReplyUIModel get() = content.reply!!
}

interface WithFile : WithContent {
    val file: FileUIModel get() = content.file!!
}

interface WithImage : WithContent {
    val image: MediaUIModel get() = content.image!!
}

interface WithVideo : WithContent {
    val video: MediaUIModel get() = content.video!!
}

/** An album. */
interface WithMedia : WithContent {
    val media: List<MediaUIModel> get() = content.media!!
}
