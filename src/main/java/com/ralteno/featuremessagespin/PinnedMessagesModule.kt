/*
 * Binds the pinned-messages data layer into whichever Toothpick scope installs this module.
 * PinnedMessagesFragment installs it in a separate scope for each chat.
 */
package com.ralteno.featuremessagespin

import com.ralteno.featuremessagespin.data.DataBaseSource
import com.ralteno.featuremessagespin.data.DataBaseSourceImpl
import com.ralteno.featuremessagespin.data.NetworkSource
import com.ralteno.featuremessagespin.data.NetworkSourceImpl
import com.ralteno.featuremessagespin.data.Repository
import com.ralteno.featuremessagespin.data.RepositoryImpl
import toothpick.config.Module
import toothpick.ktp.binding.bind

/** The pinned messages: their sources and repository, one each per scope. */
class PinnedMessagesModule : Module() {
    init {
        bind<DataBaseSource>().toClass<DataBaseSourceImpl>().singleton()
        bind<NetworkSource>().toClass<NetworkSourceImpl>().singleton()
        // The use cases ask for the Repository interface, so they all share this scope's one
        // RepositoryImpl.
        bind<Repository>().toClass<RepositoryImpl>().singleton()
    }
}
