/*
 * Declares the image message kinds as BubbleUIModel subclasses that add nothing but marker
 * interfaces. Each one takes only a MessageContent, and the set of WithImage, WithText, WithLink,
 * WithForward and WithReply it implements tells which parts it has. An own kind and another
 * member's kind with the same parts have an identical shape, so only the class tells them apart.
 */
package com.selvevik.featuremessages.ui.combination.image

import com.selvevik.featuremessages.ui.base.model.BubbleUIModel
import com.selvevik.featuremessages.ui.base.model.MessageContent
import com.selvevik.featuremessages.ui.base.model.WithForward
import com.selvevik.featuremessages.ui.base.model.WithImage
import com.selvevik.featuremessages.ui.base.model.WithLink
import com.selvevik.featuremessages.ui.base.model.WithReply
import com.selvevik.featuremessages.ui.base.model.WithText

/* Image messages with a forward header, a reply quote, a caption or a caption with a link; another member's and own (My). */

class ImageForwardMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithImage, WithForward

/**
 * Own forwarded image, with the same interfaces as the class above.
 */
class MyImageForwardMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithImage, WithForward

class ImageReplyMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithImage, WithReply

class MyImageReplyMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithImage, WithReply

/**
 * Captioned kinds add WithText to the image.
 */
class ImageTextMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithImage, WithText

class MyImageTextMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithImage, WithText

class ImageTextForwardMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithImage, WithText, WithForward

class MyImageTextForwardMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithImage, WithText, WithForward

class ImageTextReplyMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithImage, WithText, WithReply

class MyImageTextReplyMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithImage, WithText, WithReply

/**
 * Every link kind also implements WithText, so a link never comes without text here.
 */
class ImageLinkMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithImage, WithText, WithLink

class MyImageLinkMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithImage, WithText, WithLink

/**
 * Forward and reply never appear together on one kind; each pairing has its own class.
 */
class ImageLinkForwardMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithImage, WithText, WithLink, WithForward

class MyImageLinkForwardMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithImage, WithText, WithLink, WithForward

class ImageLinkReplyMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithImage, WithText, WithLink, WithReply

class MyImageLinkReplyMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithImage, WithText, WithLink, WithReply
