/*
 * Configures the Toothpick bindings of the search scope, so every screen and tab opened in that
 * scope shares one repository and one host.
 */
package com.selvevik.featureCreateAndSearch

import com.selvevik.featureCreateAndSearch.data.SearchRepository
import com.selvevik.featureCreateAndSearch.data.SearchRepositoryImpl
import com.selvevik.featureCreateAndSearch.presentation.SearchHost
import com.selvevik.featureCreateAndSearch.presentation.searchinchat.SearchInChatViewModel
import toothpick.config.Module
import toothpick.ktp.binding.bind

/** The search screens: one repository, and one host that the result tabs reach the screen's view model through. */
class CreateAndSearch : Module() {
    init {
        // Injecting SearchRepository yields the same SearchRepositoryImpl everywhere in this
        // scope.
        bind<SearchRepository>().toClass<SearchRepositoryImpl>().singleton()
        // The host is bound to itself as a singleton, so the view model that fills it and the tabs
        // that read it get the same instance.
        bind<SearchHost>().singleton()
        // The search in a chat and its tabs share one view model, which lives as long as this scope.
        bind<SearchInChatViewModel>().singleton()
    }
}
