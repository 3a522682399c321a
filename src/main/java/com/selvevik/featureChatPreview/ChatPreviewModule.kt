/*
 * Toothpick bindings for the preview of one chat.
 */
package com.selvevik.featureChatPreview

import com.selvevik.featureChatPreview.data.DataBaseSource
import com.selvevik.featureChatPreview.data.DataBaseSourceImpl
import com.selvevik.featureChatPreview.data.NetworkSource
import com.selvevik.featureChatPreview.data.NetworkSourceImpl
import com.selvevik.featureChatPreview.data.Repository
import com.selvevik.featureChatPreview.data.RepositoryImp
import toothpick.config.Module
import toothpick.ktp.binding.bind

/** The preview of the chat [chatId]. */
class ChatPreviewModule(chatId: Long) : Module() {
    init {
        // This is bound under this package's ChatId qualifier, an annotation separate from the
        // participants one, so each feature finds only its own id.
        bind<Long>().withName(ChatId::class).toInstance(chatId)
        bind<DataBaseSource>().toClass<DataBaseSourceImpl>()
        bind<NetworkSource>().toClass<NetworkSourceImpl>()
        bind<Repository>().toClass<RepositoryImp>()
    }
}
