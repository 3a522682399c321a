package com.selvevik.featureauthworkspace.data.model

/** A phone (country code and number) or e-mail whose code was checked, with its sign-in token. */
data class SignInData(val login: String, val token: String)
