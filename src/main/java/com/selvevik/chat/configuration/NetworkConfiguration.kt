/*
 * Holds the server paths, tokens and support contact that network code reads through
 * INetworkConfiguration.
 */
package com.selvevik.chat.configuration

import com.selvevik.network.configuration.INetworkConfiguration

/**
 * Only serverPath, token and secondaryTokens must be passed, and every other path falls back to
 * its default; all properties except secondaryTokens are var, so a shared instance can be changed
 * in place after construction.
 */
data class NetworkConfiguration(
    override var serverPath: String,
    override var token: String?,
    override val secondaryTokens: List<String>?,
    override var serverPathAuth: String = "https://api.chat-service.example",
    override var serverPathUpload: String = "https://fileupload.chat-service.example",
    override var serverPathPusher: String = "https://pusher.chat-service.example/api/v2/events",
    override var serverPathExternal: String = "https://dist.chat-service.example",
    override var webPath: String = "https://web.chat-service.example",
    override var supportEmail: String = "support@chat-service.example"
) : INetworkConfiguration
