/*
 * Loads the audio messages from the database as list items, and binds the repository for
 * injection.
 */
package com.selvevik.featuretest2

import com.selvevik.db.Db
import com.selvevik.shareui.adapter.BaseMessage
import com.selvevik.shareui.adapter.ContentAudio
import io.reactivex.Single
import toothpick.InjectConstructor
import toothpick.config.Module
import toothpick.ktp.binding.bind

/** The audio messages that the test screen lists. */
interface Test2Repository {
    fun getAudioMessages(): Single<List<BaseMessage>>
}

@InjectConstructor
class Test2RepositoryImpl(private val db: Db) : Test2Repository {
    /**
     * Each row keeps its internal id. File name, duration and URL are null when the row has no
     * media or no audio.
     */
    override fun getAudioMessages(): Single<List<BaseMessage>> = db.messageDao().getAudioMessagesSingle().map { messages ->
        messages.map { ContentAudio(it.internalId, it.media?.audio?.fileName, it.media?.audio?.duration, it.media?.audio?.url) }
    }
}

val test2Module = object : Module() {
    init {
        // Anything asking for a Test2Repository gets a Test2RepositoryImpl built with the Db.
        bind<Test2Repository>().toClass<Test2RepositoryImpl>()
    }
}
