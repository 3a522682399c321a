/*
 * Lets code without a Context pass text on: the factories pick a subtype, and getString resolves
 * it where a Context exists.
 */
package com.selvevik.shareui

import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/**
 * A text that is resolved only where a Context is at hand: a string resource or a literal.
 */
abstract class StringResources {
    abstract fun getString(context: Context): String

    companion object {
        fun create(@StringRes id: Int): StringResources = ContextString(id)
        fun create(text: String): StringResources = LiteralString(text)
        fun empty(): StringResources = LiteralString("")
    }
}

/**
 * These are data classes, so two holders of the same id or the same text compare equal.
 */
data class ContextString(@StringRes val id: Int) : StringResources() {
    override fun getString(context: Context): String = context.getString(id)
}

data class LiteralString(val text: String) : StringResources() {
    override fun getString(context: Context): String = text
}

fun create(text: String): StringResources = StringResources.create(text)

/**
 * Both functions compile to a static create(String), so this one needs another JVM name.
 */
@JvmName("createFrom")
fun String.create(): StringResources = StringResources.create(this)

fun Fragment.getString(res: StringResources): String = res.getString(requireContext())
