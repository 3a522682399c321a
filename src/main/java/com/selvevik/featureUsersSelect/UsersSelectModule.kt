package com.selvevik.featureUsersSelect

import com.selvevik.featureUsersSelect.data.DataBaseSource
import com.selvevik.featureUsersSelect.data.DataBaseSourceImpl
import com.selvevik.featureUsersSelect.data.NetworkSource
import com.selvevik.featureUsersSelect.data.NetworkSourceImpl
import com.selvevik.featureUsersSelect.data.Repository
import com.selvevik.featureUsersSelect.data.RepositoryImpl

import toothpick.config.Module
import toothpick.ktp.binding.CanBeNamed

class UsersSelectModule : Module() {
    init {
        // Every binding is a singleton, so all injections in this module's scope share one source
        // and one repository instance.
        CanBeNamed(bind(NetworkSource::class.java)).toClass(NetworkSourceImpl::class).singleton()
        CanBeNamed(bind(DataBaseSource::class.java)).toClass(DataBaseSourceImpl::class).singleton()
        CanBeNamed(bind(Repository::class.java)).toClass(RepositoryImpl::class).singleton()
    }
}
