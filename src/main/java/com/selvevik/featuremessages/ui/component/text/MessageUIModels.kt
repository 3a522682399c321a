/*
 * Two bubble models for a plain text message. They are alike except for type, so the user's own
 * and another member's can be told apart.
 */
package com.selvevik.featuremessages.ui.component.text

import com.selvevik.featuremessages.ui.base.model.BubbleUIModel
import com.selvevik.featuremessages.ui.base.model.MessageContent
import com.selvevik.featuremessages.ui.base.model.WithText

/* A text message, another member's and own (My). */

class TextMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithText

class MyTextMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithText
