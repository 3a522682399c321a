/*
 * Bindings for the workspace sign-in screens. Repository resolves to RepositoryImpl, and a single
 * UiMapper created with this module is handed to every injection from it.
 */
package com.selvevik.featureauthworkspace

import com.selvevik.featureauthworkspace.data.Repository
import com.selvevik.featureauthworkspace.data.RepositoryImpl
import com.selvevik.featureauthworkspace.data.mapper.ui.UiMapper
import toothpick.config.Module
import toothpick.ktp.binding.bind

class AuthWorkspaceModule : Module() {
    init {
        bind<Repository>().toClass<RepositoryImpl>()
        bind<UiMapper>().toInstance(UiMapper())
    }
}
