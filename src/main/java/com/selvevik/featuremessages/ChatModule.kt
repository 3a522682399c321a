/*
 * Sets up the scope of one chat: it makes the chat's counter id injectable in that scope and binds
 * ChatRepository to ChatRepositoryImpl.
 */
package com.selvevik.featuremessages

import com.selvevik.featuremessages.data.ChatRepository
import com.selvevik.featuremessages.data.ChatRepositoryImpl
import com.selvevik.shareui.UniqCounterId
import toothpick.config.Module
import toothpick.ktp.binding.bind

/** The chat screen of the chat whose counter is [id]. */
class ChatModule(id: UniqCounterId) : Module() {
    init {
        bind<UniqCounterId>().toInstance(id)
        bind<ChatRepository>().toClass<ChatRepositoryImpl>()
    }
}
