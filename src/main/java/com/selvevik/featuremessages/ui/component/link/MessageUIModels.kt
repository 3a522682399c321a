/*
 * Two bubble models for a text message that carries a link. Both mix in text and link data, and
 * only their type tells the user's own from another member's.
 */
package com.selvevik.featuremessages.ui.component.link

import com.selvevik.featuremessages.ui.base.model.BubbleUIModel
import com.selvevik.featuremessages.ui.base.model.MessageContent
import com.selvevik.featuremessages.ui.base.model.WithLink
import com.selvevik.featuremessages.ui.base.model.WithText

/* A text message with a link, another member's and own (My). */

class LinkMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithText, WithLink

class MyLinkMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithText, WithLink
