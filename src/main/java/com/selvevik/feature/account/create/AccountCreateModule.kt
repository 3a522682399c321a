/*
 * Tells the Toothpick scope of account creation to build RepositoryImpl wherever a Repository is
 * injected.
 */
package com.selvevik.feature.account.create

import com.selvevik.feature.account.create.data.Repository
import com.selvevik.feature.account.create.data.RepositoryImpl
import toothpick.config.Module
import toothpick.ktp.binding.bind

class AccountCreateModule : Module() {
    init {
        bind<Repository>().toClass<RepositoryImpl>()
    }
}
