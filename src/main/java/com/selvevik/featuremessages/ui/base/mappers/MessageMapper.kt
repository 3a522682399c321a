/*
 * Turns a message's content into the bubble model class that matches the parts it has. mapMessage
 * builds a name from the content (kind, caption, header and a My prefix) and looks it up in
 * models, which maps each name to its class's constructor. Through its With interfaces, that class
 * then tells the binding code which parts to show. Names and keys must match exactly, so a new
 * class needs both a key here and a branch in mapMessage that can produce it.
 */
package com.selvevik.featuremessages.ui.base.mappers

import com.selvevik.featuremessages.data.model.message.MessageIdDataModel
import com.selvevik.featuremessages.ui.base.model.MessageContent
import com.selvevik.featuremessages.ui.base.model.MessageUIModel
import com.selvevik.featuremessages.ui.combination.file.*
import com.selvevik.featuremessages.ui.combination.image.*
import com.selvevik.featuremessages.ui.combination.link.*
import com.selvevik.featuremessages.ui.combination.multimedia.*
import com.selvevik.featuremessages.ui.combination.text.*
import com.selvevik.featuremessages.ui.combination.video.*
import com.selvevik.featuremessages.ui.component.file.*
import com.selvevik.featuremessages.ui.component.image.*
import com.selvevik.featuremessages.ui.component.link.*
import com.selvevik.featuremessages.ui.component.multimedia.*
import com.selvevik.featuremessages.ui.component.text.*
import com.selvevik.featuremessages.ui.component.video.*

fun MessageIdDataModel.toUI(): MessageUIModel.MessageId = MessageUIModel.MessageId(chatId, messageId)

/**
 * Holds 84 entries: each of the four media kinds with no caption, Text or Link, and each of those
 * with no header, Forward or Reply, plus Text and Link with each header, all twice, with and
 * without My. That is every name mapMessage can build, so getValue finds each one.
 */
private val models: Map<String, (MessageContent) -> MessageUIModel> = mapOf(
    "Text" to ::TextMessageUIModel,
    "MyText" to ::MyTextMessageUIModel,
    "Link" to ::LinkMessageUIModel,
    "MyLink" to ::MyLinkMessageUIModel,
    "TextForward" to ::TextForwardMessageUIModel,
    "MyTextForward" to ::MyTextForwardMessageUIModel,
    "TextReply" to ::TextReplyMessageUIModel,
    "MyTextReply" to ::MyTextReplyMessageUIModel,
    "LinkForward" to ::LinkForwardMessageUIModel,
    "MyLinkForward" to ::MyLinkForwardMessageUIModel,
    "LinkReply" to ::LinkReplyMessageUIModel,
    "MyLinkReply" to ::MyLinkReplyMessageUIModel,
    "File" to ::FileMessageUIModel,
    "MyFile" to ::MyFileMessageUIModel,
    "FileForward" to ::FileForwardMessageUIModel,
    "MyFileForward" to ::MyFileForwardMessageUIModel,
    "FileReply" to ::FileReplyMessageUIModel,
    "MyFileReply" to ::MyFileReplyMessageUIModel,
    "FileText" to ::FileTextMessageUIModel,
    "MyFileText" to ::MyFileTextMessageUIModel,
    "FileTextForward" to ::FileTextForwardMessageUIModel,
    "MyFileTextForward" to ::MyFileTextForwardMessageUIModel,
    "FileTextReply" to ::FileTextReplyMessageUIModel,
    "MyFileTextReply" to ::MyFileTextReplyMessageUIModel,
    "FileLink" to ::FileLinkMessageUIModel,
    "MyFileLink" to ::MyFileLinkMessageUIModel,
    "FileLinkForward" to ::FileLinkForwardMessageUIModel,
    "MyFileLinkForward" to ::MyFileLinkForwardMessageUIModel,
    "FileLinkReply" to ::FileLinkReplyMessageUIModel,
    "MyFileLinkReply" to ::MyFileLinkReplyMessageUIModel,
    "Image" to ::ImageMessageUIModel,
    "MyImage" to ::MyImageMessageUIModel,
    "ImageForward" to ::ImageForwardMessageUIModel,
    "MyImageForward" to ::MyImageForwardMessageUIModel,
    "ImageReply" to ::ImageReplyMessageUIModel,
    "MyImageReply" to ::MyImageReplyMessageUIModel,
    "ImageText" to ::ImageTextMessageUIModel,
    "MyImageText" to ::MyImageTextMessageUIModel,
    "ImageTextForward" to ::ImageTextForwardMessageUIModel,
    "MyImageTextForward" to ::MyImageTextForwardMessageUIModel,
    "ImageTextReply" to ::ImageTextReplyMessageUIModel,
    "MyImageTextReply" to ::MyImageTextReplyMessageUIModel,
    "ImageLink" to ::ImageLinkMessageUIModel,
    "MyImageLink" to ::MyImageLinkMessageUIModel,
    "ImageLinkForward" to ::ImageLinkForwardMessageUIModel,
    "MyImageLinkForward" to ::MyImageLinkForwardMessageUIModel,
    "ImageLinkReply" to ::ImageLinkReplyMessageUIModel,
    "MyImageLinkReply" to ::MyImageLinkReplyMessageUIModel,
    "Video" to ::VideoMessageUIModel,
    "MyVideo" to ::MyVideoMessageUIModel,
    "VideoForward" to ::VideoForwardMessageUIModel,
    "MyVideoForward" to ::MyVideoForwardMessageUIModel,
    "VideoReply" to ::VideoReplyMessageUIModel,
    "MyVideoReply" to ::MyVideoReplyMessageUIModel,
    "VideoText" to ::VideoTextMessageUIModel,
    "MyVideoText" to ::MyVideoTextMessageUIModel,
    "VideoTextForward" to ::VideoTextForwardMessageUIModel,
    "MyVideoTextForward" to ::MyVideoTextForwardMessageUIModel,
    "VideoTextReply" to ::VideoTextReplyMessageUIModel,
    "MyVideoTextReply" to ::MyVideoTextReplyMessageUIModel,
    "VideoLink" to ::VideoLinkMessageUIModel,
    "MyVideoLink" to ::MyVideoLinkMessageUIModel,
    "VideoLinkForward" to ::VideoLinkForwardMessageUIModel,
    "MyVideoLinkForward" to ::MyVideoLinkForwardMessageUIModel,
    "VideoLinkReply" to ::VideoLinkReplyMessageUIModel,
    "MyVideoLinkReply" to ::MyVideoLinkReplyMessageUIModel,
    "Multimedia" to ::MultimediaMessageUIModel,
    "MyMultimedia" to ::MyMultimediaMessageUIModel,
    "MultimediaForward" to ::MultimediaForwardMessageUIModel,
    "MyMultimediaForward" to ::MyMultimediaForwardMessageUIModel,
    "MultimediaReply" to ::MultimediaReplyMessageUIModel,
    "MyMultimediaReply" to ::MyMultimediaReplyMessageUIModel,
    "MultimediaText" to ::MultimediaTextMessageUIModel,
    "MyMultimediaText" to ::MyMultimediaTextMessageUIModel,
    "MultimediaTextForward" to ::MultimediaTextForwardMessageUIModel,
    "MyMultimediaTextForward" to ::MyMultimediaTextForwardMessageUIModel,
    "MultimediaTextReply" to ::MultimediaTextReplyMessageUIModel,
    "MyMultimediaTextReply" to ::MyMultimediaTextReplyMessageUIModel,
    "MultimediaLink" to ::MultimediaLinkMessageUIModel,
    "MyMultimediaLink" to ::MyMultimediaLinkMessageUIModel,
    "MultimediaLinkForward" to ::MultimediaLinkForwardMessageUIModel,
    "MyMultimediaLinkForward" to ::MyMultimediaLinkForwardMessageUIModel,
    "MultimediaLinkReply" to ::MultimediaLinkReplyMessageUIModel,
    "MyMultimediaLinkReply" to ::MyMultimediaLinkReplyMessageUIModel,
)

/**
 * The bubble of a message by what it has: its kind (a file, a video, an image, an album, a link or
 * a text, in that order), a caption ("Text", or "Link" when the caption has a link) for the media
 * kinds, a forward header or a reply quote; "My" for the user's own.
 */
fun mapMessage(content: MessageContent): MessageUIModel = with(content) {
    // The first part present sets the kind, so content with both a file and an image maps as a
    // file.
    val kind = when {
        file != null -> "File"
        video != null -> "Video"
        image != null -> "Image"
        media != null -> "Multimedia"
        link != null -> "Link"
        else -> "Text"
    }
    val caption = when {
        // Text and Link bubbles carry their text as the body, and a media kind without text gets
        // no caption even when it has a link.
        kind == "Link" || kind == "Text" || text == null -> ""
        // A media caption that has a link becomes Link; those classes still implement WithText, so
        // the text is shown along with the link.
        link != null -> "Link"
        else -> "Text"
    }
    // Forward is checked first, so content with both a forward and a reply maps to a Forward
    // class.
    val header = if (forward != null) "Forward" else if (reply != null) "Reply" else ""
    val name = kind + caption + header
    // Example: another member's video with a text holding a link and a reply gives Video + Link +
    // Reply, that is VideoLinkReply, and the same message from the user gives MyVideoLinkReply.
    // The looked-up constructor is then called with the same content.
    models.getValue(if (isMy) "My$name" else name)(content)
}
