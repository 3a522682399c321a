/*
 * Toothpick module that binds ContactsDataSourceImpl as the ContactsDataSource of the scope it is
 * installed in.
 */
package com.selvevik.featureDataContacts

import com.selvevik.featureDataContacts.data.ContactsDataSource
import com.selvevik.featureDataContacts.data.ContactsDataSourceImpl
import toothpick.config.Module
import toothpick.ktp.binding.bind

/** The user's contacts among the workspace members, for the screens that show workspace users. */
class ContactsDataModule : Module() {
    init {
        // Not a singleton: each injection gets a new instance.
        bind<ContactsDataSource>().toClass<ContactsDataSourceImpl>()
    }
}
