/*
 * Moshi bodies for the sign-in calls and for workspace creation, each with an adapter generated
 * from @JsonClass. A field that has a default may be missing from the JSON, and the generated
 * adapter then keeps the default. A non-null field without a default must be present, or decoding
 * fails.
 */
package com.selvevik.network.api.models

import com.squareup.moshi.JsonClass

/* Sign-in: a code sent to a phone or e-mail, checked for a sign-in token, which opens the accounts
 * of that phone or e-mail in their workspaces. */

@JsonClass(generateAdapter = true)
data class SendCodeToPhoneRequest(val phone: String)

@JsonClass(generateAdapter = true)
data class SendCodeToEmailRequest(val email: String)

/**
 * The code goes together with the login it was sent to.
 */
@JsonClass(generateAdapter = true)
data class CheckCodeRequest(val login: String, val code: String)

/** [token] is the sign-in token (not an account's). */
@JsonClass(generateAdapter = true)
data class SignInToken(val token: String)

/** A workspace of the sign-in; [accountId] is its account there, null while it has none. */
@JsonClass(generateAdapter = true)
data class AuthWorkspace(val id: Long, val title: String, val image: String? = null, val accountId: Long? = null)

/**
 * token is the SignInToken from checkCode, and workspaceId is one of the ids from getWorkspaces.
 */
@JsonClass(generateAdapter = true)
data class WorkspaceSignInRequest(val token: String, val workspaceId: Long)

/** An account in a workspace; [token] authorises its API calls. */
@JsonClass(generateAdapter = true)
data class AuthAccount(
    val id: Long,
    val workspaceId: Long,
    val workspaceTitle: String,
    val workspaceImage: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val token: String
)

/**
 * Every field is a required, non-null string, and the answer is the new AuthWorkspace.
 */
@JsonClass(generateAdapter = true)
data class CreateWorkspaceRequest(val token: String, val title: String, val description: String, val avatar: String)
