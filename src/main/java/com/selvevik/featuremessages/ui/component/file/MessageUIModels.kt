/*
 * Two bubble models for a lone file. They differ only in type, so each matches its own left or
 * right delegate.
 */
package com.selvevik.featuremessages.ui.component.file

import com.selvevik.featuremessages.ui.base.model.BubbleUIModel
import com.selvevik.featuremessages.ui.base.model.MessageContent
import com.selvevik.featuremessages.ui.base.model.WithFile

/* A plain file message, another member's and own (My). */

class FileMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithFile

class MyFileMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithFile
