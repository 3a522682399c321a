/*
 * Base of every view model. It holds the use cases it was given, so their work can be stopped
 * together, and it sends every state and error through one publish step bound to stateScheduler.
 */
package com.selvevik.core.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selvevik.core.navigation.Router
import com.selvevik.core.usecase.UseCase
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import toothpick.ktp.KTP

/**
 * Actions come in through [forward]; states go out through [updateState] (the latest one is
 * replayed to each new observer) and errors through [updateError] (each delivered once).
 */
abstract class BaseViewModel<A : BaseAction, S : BaseState>(vararg interactor: UseCase) : ViewModel() {

    private val useCases = interactor.toList()
    private val state = MutableLiveData<S>()
    /**
     * Holds null once an error has been delivered, which is how each error reaches observers only
     * once.
     */
    private val errors = MutableLiveData<S?>()

    /** The app's router, taken from the account scope (view model factories inject no members). */
    val router: Router
        get() = KTP.openScope(ACCOUNT_SCOPE).getInstance(Router::class.java)

    /** Where states are published; null publishes on the caller's (main) thread at once. */
    open val stateScheduler: Scheduler? = AndroidSchedulers.mainThread()

    abstract fun hold(action: A)

    fun forward(action: A) = hold(action)

    /**
     * With the default scheduler, the value is set on a later main-loop pass, so reading the state
     * right after this call still gives the old one.
     */
    fun updateState(newState: S) = publish { state.value = newState }

    fun updateError(error: S) = publish { errors.value = error }

    fun observeState(owner: LifecycleOwner, observer: (S) -> Unit) = state.observe(owner) { observer(it) }

    fun observeErrorState(owner: LifecycleOwner, observer: (S) -> Unit) = errors.observe(owner) { error ->
        if (error != null) {
            // Cleared before the observer runs, so re-observing after a configuration change does
            // not deliver the same error again. With several observers, only the first one
            // notified receives it.
            errors.value = null
            observer(error)
        }
    }

    /** Stops what the use cases are running, e.g. before a stream is started again. */
    protected fun clearDisposable() = useCases.forEach { it.clear() }

    override fun onCleared() {
        super.onCleared()
        // Stops the use cases' work when the view model is discarded, as clearDisposable does.
        useCases.forEach { it.clear() }
    }

    private fun publish(block: () -> Unit) {
        // scheduleDirect returns a Disposable, so when a scheduler is set the elvis never runs
        // block a second time.
        stateScheduler?.scheduleDirect(block) ?: block()
    }

    companion object {
        const val ACCOUNT_SCOPE = "ACCOUNT_SCOPE"
    }
}
