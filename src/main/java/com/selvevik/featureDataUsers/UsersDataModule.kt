/*
 * Toothpick module that binds UserDataBaseSourceImpl as the scope's UserDataBaseSource.
 */
package com.selvevik.featureDataUsers

import com.selvevik.featureDataUsers.data.UserDataBaseSource
import com.selvevik.featureDataUsers.data.UserDataBaseSourceImpl
import toothpick.config.Module
import toothpick.ktp.binding.bind

/** The workspace's users as the device keeps them. */
class UsersDataModule : Module() {
    init {
        // singleton: every injection in the scope shares one instance.
        bind<UserDataBaseSource>().toClass<UserDataBaseSourceImpl>().singleton()
    }
}
