/*
 * Stand-in for toothpick ktp's binding DSL: Kotlin forms (KClass, reified types) of the
 * toothpick.config.Binding chain that a Module builds.
 */
package toothpick.ktp.binding

import javax.inject.Provider
import kotlin.reflect.KClass
import toothpick.config.Binding
import toothpick.config.Module

inline fun <reified T : Any> Module.bind(): CanBeNamed<T> = CanBeNamed(bind(T::class.javaObjectType))

class CanBeNamed<T : Any>(private val delegate: Binding<T>.CanBeNamed) : CanBeBound<T>(delegate) {
    fun withName(name: String): CanBeBound<T> = CanBeBound(delegate.withName(name))
    fun withName(annotationClass: KClass<out Annotation>): CanBeBound<T> = CanBeBound(delegate.withName(annotationClass.java))
}

open class CanBeBound<T : Any>(private val delegate: Binding<T>.CanBeBound) {
    fun singleton() {
        delegate.singleton()
    }

    fun toInstance(instance: T) = delegate.toInstance(instance)
    fun toClass(implClass: KClass<out T>): CanBeSingleton<T> = CanBeSingleton(delegate.to(implClass.java))
    inline fun <reified P : T> toClass(): CanBeSingleton<T> = toClass(P::class)
    fun toProvider(providerClass: KClass<out Provider<out T>>): CanProvideSingleton<T> =
        CanProvideSingleton(delegate.toProvider(providerClass.java))
    /**
     * The chain stops here and returns nothing, unlike toothpick, whose toProviderInstance returns
     * a binding that can still be marked singleton or providesSingleton.
     */
    fun toProviderInstance(provider: Provider<out T>) {
        delegate.toProviderInstance(provider)
    }
}

class CanBeSingleton<T : Any>(private val delegate: Binding<T>.CanBeSingleton) {
    fun singleton() {
        delegate.singleton()
    }
}

class CanProvideSingleton<T : Any>(private val delegate: Binding<T>.CanProvideSingletonOrSingleton) {
    fun providesSingleton() {
        delegate.providesSingleton()
    }
}
