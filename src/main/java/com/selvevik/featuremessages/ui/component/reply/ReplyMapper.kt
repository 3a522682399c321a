/*
 * Converts a reply data model into the UI model for a quoted message. mapReply combines the sender
 * name, a display text from buildReplyText, the type mapped one-to-one by toUI, an optional image
 * and the internal id.
 */
package com.selvevik.featuremessages.ui.component.reply

import com.selvevik.featuremessages.R
import com.selvevik.featuremessages.data.model.ReplyDataModel
import com.selvevik.featuremessages.ui.component.username.mapUserName
import com.selvevik.shareui.ContextString
import com.selvevik.shareui.StringResources
import com.selvevik.shareui.create
import com.selvevik.shareui.image.displayer.delegates.MessageMultiMediaImage

fun mapReply(reply: ReplyDataModel, isP2PChat: Boolean): ReplyUIModel =
        ReplyUIModel(
                mapUserName(reply.senderId, reply.name, reply.surname, isP2PChat),
                buildReplyText(reply),
                reply.type.toUI(),
                reply.replyImage?.let { MessageMultiMediaImage(it) },
                reply.internalId)

private fun ReplyDataModel.Type.toUI(): ReplyUIModel.Type = when (this) {
    ReplyDataModel.Type.VIDEO -> ReplyUIModel.Type.VIDEO
    ReplyDataModel.Type.IMAGE -> ReplyUIModel.Type.IMAGE
    ReplyDataModel.Type.FILE -> ReplyUIModel.Type.FILE
    ReplyDataModel.Type.DELETED -> ReplyUIModel.Type.DELETED
    ReplyDataModel.Type.OTHER -> ReplyUIModel.Type.OTHER
}

/**
 * Branch order sets the text: DELETED wins even over present text, then any text, then a per-type
 * placeholder, so an IMAGE reply with text "hi" shows "hi". A FILE reply without text needs a
 * non-null fileName.
 */
private fun buildReplyText(reply: ReplyDataModel): StringResources = when {
    reply.type == ReplyDataModel.Type.DELETED -> StringResources.create(R.string.mobile_chat_message_system_deleted)
    reply.text != null -> create(reply.text)
    reply.type == ReplyDataModel.Type.VIDEO -> ContextString(R.string.mobile_chat_message_video)
    reply.type == ReplyDataModel.Type.IMAGE -> ContextString(R.string.mobile_chat_message_image)
    reply.type == ReplyDataModel.Type.FILE -> create(reply.fileName!!)
    else -> ContextString(R.string.mobile_chat_message_unknown_type)
}
