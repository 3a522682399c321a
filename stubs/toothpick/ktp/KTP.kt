/*
 * Stand-in for Toothpick's Kotlin extension (toothpick ktp), which no registry serves: the members
 * that the app calls, over toothpick-runtime. Opening scopes goes to Toothpick itself; injecting
 * also fills the `by inject()` / `by lazy()` / EagerDelegateProvider properties of the target.
 */
package toothpick.ktp

import toothpick.InjectorImpl
import toothpick.Scope
import toothpick.Toothpick
import toothpick.ktp.delegate.DelegateNotifier

object KTP {
    init {
        // Toothpick keeps its injector in a package-private static field; the delegate-aware one
        // replaces it once, when KTP is first used.
        Toothpick::class.java.getDeclaredField("injector").apply { isAccessible = true }
            .set(null, object : InjectorImpl() {
                override fun <T : Any?> inject(obj: T, scope: Scope) {
                    super.inject(obj, scope)
                    if (obj != null) DelegateNotifier.notify(obj, scope)
                }
            })
    }

    fun openScope(name: Any): Scope = Toothpick.openScope(name)

    fun openScopes(vararg names: Any): Scope = Toothpick.openScopes(*names)

    fun isScopeOpen(name: Any): Boolean = Toothpick.isScopeOpen(name)

    fun closeScope(name: Any) = Toothpick.closeScope(name)
}
