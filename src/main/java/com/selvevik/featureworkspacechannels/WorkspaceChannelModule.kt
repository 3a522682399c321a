/*
 * Binds Repository to RepositoryImpl as a singleton, so its cached channel list is shared by every
 * use case in the scope.
 */
package com.selvevik.featureworkspacechannels

import com.selvevik.featureworkspacechannels.data.Repository
import com.selvevik.featureworkspacechannels.data.RepositoryImpl
import toothpick.config.Module
import toothpick.ktp.binding.bind

class WorkspaceChannelModule : Module() {
    init {
        bind<Repository>().toClass<RepositoryImpl>().singleton()
    }
}
