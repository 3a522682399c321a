/*
 * Holds the tokens and the server, web and support addresses that NetworkModule copies into its
 * bindings when it is built.
 */
package com.selvevik.network.configuration

interface INetworkConfiguration {
    var token: String?
    val secondaryTokens: List<String>?
    var serverPath: String
    var serverPathUpload: String
    var serverPathPusher: String
    var serverPathExternal: String
    var serverPathAuth: String
    var webPath: String
    var supportEmail: String
}
