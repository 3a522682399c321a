/*
 * Binds InviteRepository to InviteRepositoryImpl without singleton, so each injection gets its own
 * instance, which holds only the API client.
 */
package com.selvevik.featureworkspaceemailinvite

import com.selvevik.featureworkspaceemailinvite.data.InviteRepository
import com.selvevik.featureworkspaceemailinvite.data.InviteRepositoryImpl
import toothpick.config.Module
import toothpick.ktp.binding.bind

/** Inviting people into the workspace by e-mail. */
class WorkspaceEmailInviteModule : Module() {
    init {
        bind<InviteRepository>().toClass<InviteRepositoryImpl>()
    }
}
