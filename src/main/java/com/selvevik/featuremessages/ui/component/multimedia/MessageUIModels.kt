/*
 * Two bubble models for an album of images and videos. They are alike except for type, so the left
 * and right delegates each pick one.
 */
package com.selvevik.featuremessages.ui.component.multimedia

import com.selvevik.featuremessages.ui.base.model.BubbleUIModel
import com.selvevik.featuremessages.ui.base.model.MessageContent
import com.selvevik.featuremessages.ui.base.model.WithMedia

/* A plain multimedia message, another member's and own (My). */

class MultimediaMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithMedia

class MyMultimediaMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithMedia
