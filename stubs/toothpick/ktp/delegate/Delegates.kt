/*
 * Stand-in for toothpick ktp's property delegates: a delegate registers with its owner when the
 * owner is built and receives its value when a scope injects that owner.
 */
package toothpick.ktp.delegate

import java.util.WeakHashMap
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import toothpick.Scope
import toothpick.ktp.KTP

object DelegateNotifier {
    private val delegates = WeakHashMap<Any, MutableList<InjectDelegate<*>>>()

    @Synchronized
    fun register(owner: Any, delegate: InjectDelegate<*>) {
        KTP // makes sure the delegate-aware injector is in place
        delegates.getOrPut(owner) { mutableListOf() }.add(delegate)
    }

    fun notify(owner: Any, scope: Scope) {
        val list = synchronized(this) { delegates[owner]?.toList() } ?: return
        list.forEach { it.onInjected(scope) }
    }
}

abstract class InjectDelegate<T : Any>(protected val clazz: Class<T>, protected val name: String?) :
    ReadOnlyProperty<Any, T> {
    abstract fun onInjected(scope: Scope)
}

class EagerDelegate<T : Any>(clazz: Class<T>, name: String?) : InjectDelegate<T>(clazz, name) {
    private var instance: T? = null

    override fun onInjected(scope: Scope) {
        instance = if (name == null) scope.getInstance(clazz) else scope.getInstance(clazz, name)
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): T =
        instance ?: throw IllegalStateException("${property.name} is read before its owner was injected")
}

class LazyDelegate<T : Any>(clazz: Class<T>, name: String?) : InjectDelegate<T>(clazz, name) {
    private var scope: Scope? = null
    private var instance: T? = null

    override fun onInjected(scope: Scope) {
        this.scope = scope
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): T = instance ?: run {
        val scope = scope ?: throw IllegalStateException("${property.name} is read before its owner was injected")
        (if (name == null) scope.getInstance(clazz) else scope.getInstance(clazz, name)).also { instance = it }
    }
}

open class EagerDelegateProvider<T : Any>(private val clazz: Class<T>, private val name: String? = null) {
    operator fun provideDelegate(thisRef: Any, property: KProperty<*>): ReadOnlyProperty<Any, T> =
        EagerDelegate(clazz, name).also { DelegateNotifier.register(thisRef, it) }
}

class LazyDelegateProvider<T : Any>(private val clazz: Class<T>, private val name: String? = null) {
    operator fun provideDelegate(thisRef: Any, property: KProperty<*>): ReadOnlyProperty<Any, T> =
        LazyDelegate(clazz, name).also { DelegateNotifier.register(thisRef, it) }
}

inline fun <reified T : Any> inject(name: String? = null) = EagerDelegateProvider(T::class.java, name)

inline fun <reified T : Any> lazy(name: String? = null) = LazyDelegateProvider(T::class.java, name)
