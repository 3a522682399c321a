/*
 * Declares text messages with a link that also carry a forward header or a reply quote. Each is a
 * BubbleUIModel built from MessageContent and adds only marker interfaces.
 */
package com.selvevik.featuremessages.ui.combination.link

import com.selvevik.featuremessages.ui.base.model.BubbleUIModel
import com.selvevik.featuremessages.ui.base.model.MessageContent
import com.selvevik.featuremessages.ui.base.model.WithForward
import com.selvevik.featuremessages.ui.base.model.WithLink
import com.selvevik.featuremessages.ui.base.model.WithReply
import com.selvevik.featuremessages.ui.base.model.WithText

/* Forwarded and replying text messages with a link, another member's and own (My). */

class LinkForwardMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithText, WithLink, WithForward

/**
 * Own forwarded link message, with the same interfaces as the class above.
 */
class MyLinkForwardMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithText, WithLink, WithForward

/**
 * Reply kinds swap WithForward for WithReply.
 */
class LinkReplyMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithText, WithLink, WithReply

class MyLinkReplyMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithText, WithLink, WithReply
