/*
 * Declares one model type for each mix of a video with a forward header, a reply quote, a caption
 * or a linked caption, in another member's and own (My) forms. Each class only wraps
 * MessageContent through BubbleUIModel and adds marker interfaces. The exact class, not its
 * content, is what a typed setup in this package is chosen by. No type combines a reply with a
 * forward, and every link type also carries WithText.
 */
package com.selvevik.featuremessages.ui.combination.video

import com.selvevik.featuremessages.ui.base.model.BubbleUIModel
import com.selvevik.featuremessages.ui.base.model.MessageContent
import com.selvevik.featuremessages.ui.base.model.WithForward
import com.selvevik.featuremessages.ui.base.model.WithLink
import com.selvevik.featuremessages.ui.base.model.WithReply
import com.selvevik.featuremessages.ui.base.model.WithText
import com.selvevik.featuremessages.ui.base.model.WithVideo

/* Video messages with a forward header, a reply quote, a caption or a caption with a link; another member's and own (My). */

class VideoForwardMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithVideo, WithForward

/**
 * Has the same markers as VideoForwardMessageUIModel. Only the distinct type lets own rows get
 * their own MessageSetup, without avatar or user name.
 */
class MyVideoForwardMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithVideo, WithForward

class VideoReplyMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithVideo, WithReply

class MyVideoReplyMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithVideo, WithReply

class VideoTextMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithVideo, WithText

class MyVideoTextMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithVideo, WithText

/**
 * Is the only non-link mix with three markers: video, caption and forward together.
 */
class VideoTextForwardMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithVideo, WithText, WithForward

class MyVideoTextForwardMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithVideo, WithText, WithForward

class VideoTextReplyMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithVideo, WithText, WithReply

class MyVideoTextReplyMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithVideo, WithText, WithReply

/**
 * Link types add WithLink on top of WithText, so any check for a caption also matches a link
 * message.
 */
class VideoLinkMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithVideo, WithText, WithLink

class MyVideoLinkMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithVideo, WithText, WithLink

class VideoLinkForwardMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithVideo, WithText, WithLink, WithForward

class MyVideoLinkForwardMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithVideo, WithText, WithLink, WithForward

/**
 * Four markers, the most any type here carries. Its own twin below is the type
 * MyVideoLinkReplyMessageBinder binds.
 */
class VideoLinkReplyMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithVideo, WithText, WithLink, WithReply

class MyVideoLinkReplyMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithVideo, WithText, WithLink, WithReply
