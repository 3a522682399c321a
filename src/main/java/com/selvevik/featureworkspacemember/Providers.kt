/*
 * Toothpick providers that build the member feature's mappers and data sources by hand. The
 * network source is a function reference to a users source built from the database and the user
 * API. The database source gets the user DAO, the account store and that network source.
 */
package com.selvevik.featureworkspacemember

import com.selvevik.db.Db
import com.selvevik.db.keystore.AccountsStore
import com.selvevik.featureDataUsers.data.UserDataBaseSourceImpl
import com.selvevik.featureworkspacemember.data.DataBaseSource
import com.selvevik.featureworkspacemember.data.DataBaseSourceImpl
import com.selvevik.featureworkspacemember.data.NetworkSource
import com.selvevik.featureworkspacemember.data.mapper.Mapper
import com.selvevik.featureworkspacemember.presentation.mapper.UiMapper
import com.selvevik.network.api.apis.UserControllerApi
import javax.inject.Provider
import toothpick.InjectConstructor

@InjectConstructor
class MapperProvider : Provider<Mapper> {
    override fun get() = Mapper()
}

@InjectConstructor
class UiMapperProvider : Provider<UiMapper> {
    override fun get() = UiMapper()
}

/** The members come from the server the way every users list of the app gets them. */
@InjectConstructor
class NetworkSourceProvider(private val db: Db, private val userControllerApi: UserControllerApi) : Provider<NetworkSource> {
    /**
     * Each get() builds a new UserDataBaseSourceImpl, and the bound reference keeps it, so every
     * updateMembers() call runs its updateUsers().
     */
    override fun get() = NetworkSource(UserDataBaseSourceImpl(db, userControllerApi)::updateUsers)
}

@InjectConstructor
class DatabaseSourceProvider(
    private val db: Db,
    private val accountsStore: AccountsStore,
    private val networkSource: NetworkSource
) : Provider<DataBaseSource> {
    override fun get() = DataBaseSourceImpl(db.userDao(), accountsStore, networkSource)
}
