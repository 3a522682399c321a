/*
 * Stand-in for the server's account settings calls: whether the caller's account gets
 * notifications of new messages (on until the account turns them off).
 */
package com.selvevik.standin

import okhttp3.mockwebserver.MockResponse

internal fun StandInServer.settingsRoutes() {
    route("GET", "/api/v1/account/notifications") { request ->
        account(request)?.let { json(mapOf("enabled" to (notifications[it.id] ?: true))) } ?: MockResponse().setResponseCode(401)
    }
    route("PUT", "/api/v1/account/notifications") { request ->
        account(request)?.let {
            notifications[it.id] = read(request, Map::class.java)["enabled"] as Boolean
            json(emptyMap<String, Any>())
        } ?: MockResponse().setResponseCode(401)
    }
}
