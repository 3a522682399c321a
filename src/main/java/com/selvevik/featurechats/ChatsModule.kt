/*
 * Binds ChatsRepository to ChatsRepositoryImpl in the scope where ChatsFragment installs this
 * module.
 */
package com.selvevik.featurechats

import com.selvevik.featurechats.data.ChatsRepository
import com.selvevik.featurechats.data.ChatsRepositoryImpl
import toothpick.config.Module
import toothpick.ktp.binding.bind

class ChatsModule : Module() {
    init {
        bind<ChatsRepository>().toClass<ChatsRepositoryImpl>()
    }
}
