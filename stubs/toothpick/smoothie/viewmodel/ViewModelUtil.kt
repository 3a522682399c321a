/*
 * Stand-in for toothpick smoothie's lifecycle-viewmodel helpers: a view model that lives in the
 * fragment's ViewModelStore is handed out by a scope, and a scope closes with that store.
 */
package toothpick.smoothie.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider
import toothpick.Scope
import toothpick.Toothpick
import toothpick.config.Module
import toothpick.locators.FactoryLocator

object ViewModelUtil {
    @JvmStatic
    fun <T : ViewModel> installViewModelBinding(
        scope: Scope,
        fragment: Fragment,
        viewModelClass: Class<T>,
        factory: ViewModelProvider.Factory
    ) {
        scope.installModules(object : Module() {
            init {
                bind(viewModelClass).toProviderInstance(object : Provider<T> {
                    private var creating = false
                    private var viewModel: T? = null
                    private var owner: Fragment? = fragment

                    // The factory asks this scope for the class it creates; while it does, the
                    // class's own Toothpick factory builds the instance. The model is kept: a
                    // fragment made again for a recreated activity meets this binding (the first
                    // one installed wins) and gets the same model, as its ViewModelStore would;
                    // the first fragment is not held once its model exists.
                    override fun get(): T = viewModel ?: if (creating) {
                        FactoryLocator.getFactory(viewModelClass).createInstance(scope)
                    } else {
                        creating = true
                        try {
                            ViewModelProvider(owner!!, factory).get(viewModelClass).also { viewModel = it; owner = null }
                        } finally {
                            creating = false
                        }
                    }
                })
            }
        })
    }
}

/** Closes this scope when the fragment's view models are cleared. */
fun Scope.closeOnViewModelCleared(fragment: Fragment): Scope {
    val scopeName = name
    ViewModelProvider(fragment, object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = ScopeCloser(scopeName) as T
    }).get(scopeName.toString(), ScopeCloser::class.java)
    return this
}

internal class ScopeCloser(private val scopeName: Any) : ViewModel() {
    override fun onCleared() = Toothpick.closeScope(scopeName)
}
