package com.selvevik.core.mapper

/** Turns one model into another. */
interface EntityConvertor<I, O> {
    fun convert(data: I): O
}
