/*
 * Two bubble models for a lone video. They are alike except for type, so each delegate matches
 * one.
 */
package com.selvevik.featuremessages.ui.component.video

import com.selvevik.featuremessages.ui.base.model.BubbleUIModel
import com.selvevik.featuremessages.ui.base.model.MessageContent
import com.selvevik.featuremessages.ui.base.model.WithVideo

/* A plain video message, another member's and own (My). */

class VideoMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithVideo

class MyVideoMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithVideo
