/*
 * Declares the file bubble classes that mapMessage picks. Each adds nothing to BubbleUIModel but
 * the With interfaces for the parts it has, and bindMessage shows exactly those parts. An own
 * class and another member's class of the same name have the same parts; they differ only by
 * class, while isMy still comes from the content.
 */
package com.selvevik.featuremessages.ui.combination.file

import com.selvevik.featuremessages.ui.base.model.BubbleUIModel
import com.selvevik.featuremessages.ui.base.model.MessageContent
import com.selvevik.featuremessages.ui.base.model.WithFile
import com.selvevik.featuremessages.ui.base.model.WithForward
import com.selvevik.featuremessages.ui.base.model.WithLink
import com.selvevik.featuremessages.ui.base.model.WithReply
import com.selvevik.featuremessages.ui.base.model.WithText

/* File messages with a forward header, a reply quote, a caption or a caption with a link; another member's and own (My). */

class FileForwardMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithFile, WithForward

/**
 * Forward and Reply classes without Text or Link are made only when the content has no text, since
 * a text would select a caption class.
 */
class MyFileForwardMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithFile, WithForward

class FileReplyMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithFile, WithReply

class MyFileReplyMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithFile, WithReply

class FileTextMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithFile, WithText

class MyFileTextMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithFile, WithText

class FileTextForwardMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithFile, WithText, WithForward

class MyFileTextForwardMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithFile, WithText, WithForward

class FileTextReplyMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithFile, WithText, WithReply

class MyFileTextReplyMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithFile, WithText, WithReply

/**
 * Link classes also implement WithText, because mapMessage gives them a caption only when the
 * content has both a text and a link.
 */
class FileLinkMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithFile, WithText, WithLink

class MyFileLinkMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithFile, WithText, WithLink

class FileLinkForwardMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithFile, WithText, WithLink, WithForward

class MyFileLinkForwardMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithFile, WithText, WithLink, WithForward

class FileLinkReplyMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithFile, WithText, WithLink, WithReply

class MyFileLinkReplyMessageUIModel(content: MessageContent) : BubbleUIModel(content), WithFile, WithText, WithLink, WithReply
