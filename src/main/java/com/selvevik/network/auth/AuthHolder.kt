package com.selvevik.network.auth

/**
 * The tokens of the current account ([token]) and of the other signed-in accounts
 * ([secondaryTokens]); the latter are sent only where [supportSecondarySchema] is set.
 */
class AuthHolder(
    val token: String?,
    val secondaryTokens: List<String>?,
    val supportSecondarySchema: Boolean
)
