/*
 * Declares UI model classes for media bubbles that have no fields or methods of their own. Each
 * passes its MessageContent to BubbleUIModel and differs only in the capability interfaces it
 * implements. WithMedia is common to all, and WithForward, WithReply, WithText and WithLink are
 * added in fixed combinations, so the class type alone tells code which parts a bubble has.
 */
package com.selvevik.featuremessages.ui.combination.multimedia

import com.selvevik.featuremessages.ui.base.model.BubbleUIModel
import com.selvevik.featuremessages.ui.base.model.MessageContent
import com.selvevik.featuremessages.ui.base.model.WithForward
import com.selvevik.featuremessages.ui.base.model.WithLink
import com.selvevik.featuremessages.ui.base.model.WithMedia
import com.selvevik.featuremessages.ui.base.model.WithReply
import com.selvevik.featuremessages.ui.base.model.WithText

/* Multimedia messages with a forward header, a reply quote, a caption or a caption with a link; another member's and own (My). */

class MultimediaForwardMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithMedia, WithForward

/**
 * Its supertypes are identical to MultimediaForwardMessageUIModel, so only a check on this exact
 * class, not on the interfaces, tells the two apart.
 */
class MyMultimediaForwardMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithMedia, WithForward

class MultimediaReplyMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithMedia, WithReply

class MyMultimediaReplyMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithMedia, WithReply

class MultimediaTextMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithMedia, WithText

class MyMultimediaTextMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithMedia, WithText

/**
 * A WithText check matches this class as well as the plain captioned ones, so only an exact type
 * check separates them.
 */
class MultimediaTextForwardMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithMedia, WithText, WithForward

class MyMultimediaTextForwardMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithMedia, WithText, WithForward

class MultimediaTextReplyMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithMedia, WithText, WithReply

class MyMultimediaTextReplyMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithMedia, WithText, WithReply

/**
 * Link variants always implement WithText too, so every link bubble also counts as a text bubble
 * for WithText checks.
 */
class MultimediaLinkMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithMedia, WithText, WithLink

class MyMultimediaLinkMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithMedia, WithText, WithLink

class MultimediaLinkForwardMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithMedia, WithText, WithLink, WithForward

class MyMultimediaLinkForwardMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithMedia, WithText, WithLink, WithForward

class MultimediaLinkReplyMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithMedia, WithText, WithLink, WithReply

class MyMultimediaLinkReplyMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithMedia, WithText, WithLink, WithReply
