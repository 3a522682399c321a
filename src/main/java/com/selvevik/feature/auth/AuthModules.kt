/*
 * Declares the Toothpick modules of phone sign-in: one binds the shared sign-in repository, the
 * other a single UiMapper.
 */
package com.selvevik.feature.auth

import com.selvevik.featureauthworkspace.data.Repository
import com.selvevik.featureauthworkspace.data.RepositoryImpl
import com.selvevik.featureauthworkspace.data.mapper.ui.UiMapper
import toothpick.config.Module
import toothpick.ktp.binding.bind

/** The sign-in data, shared with the workspace sign-in (the code screen is common to both). */
val authCommonModule: Module = object : Module() {
    init {
        bind<Repository>().toClass<RepositoryImpl>()
    }
}

val authInputPhoneModule: Module = object : Module() {
    init {
        // toInstance gives every injection in the scope this one mapper object.
        bind<UiMapper>().toInstance(UiMapper())
    }
}
