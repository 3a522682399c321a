/*
 * Toothpick bindings for the participants screen of one chat.
 */
package com.selvevik.featureChatParticipants

import com.selvevik.featureChatParticipants.data.DataBaseSource
import com.selvevik.featureChatParticipants.data.DataBaseSourceImpl
import com.selvevik.featureChatParticipants.data.NetworkSource
import com.selvevik.featureChatParticipants.data.NetworkSourceImpl
import com.selvevik.featureChatParticipants.data.Repository
import com.selvevik.featureChatParticipants.data.RepositoryImpl
import toothpick.config.Module
import toothpick.ktp.binding.bind

/** The participants of the chat [chatId]; one repository keeps the search that the list shows. */
class ChatParticipantsModule(chatId: Long) : Module() {
    init {
        // The id is bound under the ChatId qualifier, so only injections that name ChatId receive
        // it, not every Long.
        bind<Long>().withName(ChatId::class).toInstance(chatId)
        bind<DataBaseSource>().toClass<DataBaseSourceImpl>()
        bind<NetworkSource>().toClass<NetworkSourceImpl>()
        // A singleton in the scope this module is installed in, so every use case shares the one
        // query processor in RepositoryImpl; with separate instances a search would not reach the
        // list being shown.
        bind<Repository>().toClass<RepositoryImpl>().singleton()
    }
}
