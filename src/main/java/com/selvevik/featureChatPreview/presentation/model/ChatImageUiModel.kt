/*
 * Holds the image and the name the chat preview shows together.
 */
package com.selvevik.featureChatPreview.presentation.model

import com.selvevik.shareui.image.displayer.Image

data class ChatImageUiModel(val image: Image, val name: CharSequence)
