package com.selvevik.featureChatPreview

import javax.inject.Qualifier

/** Names the id of the chat that the preview shows. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ChatId
