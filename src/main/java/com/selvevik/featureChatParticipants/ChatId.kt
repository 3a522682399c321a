package com.selvevik.featureChatParticipants

import javax.inject.Qualifier

/** Names the id of the chat whose participants are shown. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ChatId
