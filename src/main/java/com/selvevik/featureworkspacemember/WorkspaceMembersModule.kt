/*
 * Registers this feature's Toothpick bindings. The two mappers and both data sources come from
 * provider classes marked to provide singletons. The repository is built by constructor injection,
 * with a single instance in the scope that installs this module.
 */
package com.selvevik.featureworkspacemember

import com.selvevik.featureworkspacemember.data.DataBaseSource
import com.selvevik.featureworkspacemember.data.NetworkSource
import com.selvevik.featureworkspacemember.data.Repository
import com.selvevik.featureworkspacemember.data.RepositoryImpl
import com.selvevik.featureworkspacemember.data.mapper.Mapper
import com.selvevik.featureworkspacemember.presentation.mapper.UiMapper

import toothpick.config.Module
import toothpick.ktp.binding.bind

class WorkspaceMembersModule: Module() {
    init {
        bind<Mapper>().toProvider(MapperProvider::class).providesSingleton()
        bind<UiMapper>().toProvider(UiMapperProvider::class).providesSingleton()
        bind<NetworkSource>().toProvider(NetworkSourceProvider::class).providesSingleton()
        bind<DataBaseSource>().toProvider(DatabaseSourceProvider::class).providesSingleton()
        // RepositoryImpl's constructor receives the DataBaseSource and Mapper bound above.
        bind<Repository>().toClass<RepositoryImpl>().singleton()
    }
}
