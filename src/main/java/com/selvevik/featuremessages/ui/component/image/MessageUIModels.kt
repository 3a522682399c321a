/*
 * Two bubble models for a lone image. They differ only in type, so the left and right delegates
 * each match one of them.
 */
package com.selvevik.featuremessages.ui.component.image

import com.selvevik.featuremessages.ui.base.model.BubbleUIModel
import com.selvevik.featuremessages.ui.base.model.MessageContent
import com.selvevik.featuremessages.ui.base.model.WithImage

/* A plain image message, another member's and own (My). */

class ImageMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithImage

class MyImageMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithImage
