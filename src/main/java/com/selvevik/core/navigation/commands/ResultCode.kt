/*
 * The two outcomes that backWithResult passes with its result bundle.
 */
package com.selvevik.core.navigation.commands

/**
 * How a screen opened for a result was left.
 */
enum class ResultCode {
    ResultOk,
    ResultCanceled
}
