/*
 * Declares four text UI model classes with no members. Each wraps MessageContent and serves as the
 * type argument of one adapterDelegate in this package.
 */
package com.selvevik.featuremessages.ui.combination.text

import com.selvevik.featuremessages.ui.base.model.BubbleUIModel
import com.selvevik.featuremessages.ui.base.model.MessageContent
import com.selvevik.featuremessages.ui.base.model.WithForward
import com.selvevik.featuremessages.ui.base.model.WithReply
import com.selvevik.featuremessages.ui.base.model.WithText

/* Forwarded and replying text messages, another member's and own (My). */

class TextForwardMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithText, WithForward

/**
 * Its supertypes match TextForwardMessageUIModel exactly; only the class tells own and incoming
 * apart.
 */
class MyTextForwardMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithText, WithForward

class TextReplyMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithText, WithReply

class MyTextReplyMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithText, WithReply
