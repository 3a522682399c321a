/*
 * Stand-in for the chat service's servers (main API, file upload, pusher, external and web hosts,
 * which the app reaches through INetworkConfiguration): one okhttp3 MockWebServer on 127.0.0.1 that
 * answers from in-memory state. All hosts share this one server and its paths. Handlers are routed
 * by "METHOD /path" (a route ending in "*" takes any rest of the path); later handlers join with
 * route(). A 400 answer carries {"errors":[{"type":"<EBadRequestError name>"}]}.
 */
package com.selvevik.standin

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

class StandInServer {
    val server = MockWebServer()
    val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    private val routes = ConcurrentHashMap<String, (RecordedRequest) -> MockResponse>()
    private val ids = AtomicLong()

    /** A user in a workspace, known to the server by the token that the app sends. */
    data class Account(
        val id: Long, val workspaceId: Long, var firstName: String = "", var lastName: String = "",
        var email: String? = null, var role: String = "USER", var deactivated: Boolean = false,
        var phone: String? = null, var jobTitle: String? = null
    )

    /** Accounts by token. */
    val accounts = ConcurrentHashMap<String, Account>()

    /** Whether an account's notifications are on, by account id (SettingsRoutes). */
    val notifications = ConcurrentHashMap<Long, Boolean>()

    /** Uploaded images by id: content type and bytes. */
    val images = ConcurrentHashMap<Long, Pair<String?, ByteArray>>()

    /** Chats by id (ChatRoutes). */
    val chats = ConcurrentHashMap<Long, StandInChat>()
    /** E-mail addresses sent a link into their workspace (PreviewRoutes). */
    val invited: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** Calls by id (VoIPRoutes). */
    val calls = ConcurrentHashMap<Long, StandInCall>()
    /** Sign-in, workspace and pusher state (AuthRoutes.kt). */
    val auth = AuthState()

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val key = "${request.method} ${request.requestUrl?.encodedPath}"
                val handler = routes[key] ?: routes.entries
                    .filter { it.key.endsWith("*") && key.startsWith(it.key.dropLast(1)) }
                    .maxByOrNull { it.key.length }?.value
                return handler?.invoke(request) ?: MockResponse().setResponseCode(404)
            }
        }
        authRoutes()
        route("POST", "/api/v1/image", ::uploadImage)
        chatRoutes()
        memberRoutes()
        previewRoutes()
        settingsRoutes()
        voIPRoutes()
        searchRoutes()
        route("PUT", "/api/v1/account/profile") { request ->
            account(request)?.let { account ->
                val profile = read(request, Map::class.java)
                account.firstName = profile["firstName"] as String
                account.lastName = profile["lastName"] as String
                json(emptyMap<String, Any>())
            } ?: MockResponse().setResponseCode(401)
        }
        route("GET", "/images/*") { request ->
            images[request.requestUrl!!.pathSegments.last().toLongOrNull()]
                ?.let { (type, bytes) -> MockResponse().setHeader("Content-Type", type ?: "application/octet-stream").setBody(Buffer().write(bytes)) }
                ?: MockResponse().setResponseCode(404)
        }
    }

    fun route(method: String, path: String, handler: (RecordedRequest) -> MockResponse) {
        routes["$method $path"] = handler
    }

    /** Port 0 takes any free port. */
    fun start(port: Int = 0) = server.start(InetAddress.getByName("127.0.0.1"), port)

    fun shutdown() = server.shutdown()

    /** An address on 127.0.0.1 itself (the server's own url() names the host "localhost"). */
    fun url(path: String): String = server.url(path).newBuilder().host("127.0.0.1").build().toString()

    // The INetworkConfiguration values that point at this server.
    val serverPath get() = url("/")
    val serverPathUpload get() = url("/")
    val serverPathPusher get() = url("/api/v2/events")
    val serverPathExternal get() = url("/")
    val webPath get() = url("/web")

    fun json(body: Any, code: Int = 200): MockResponse = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json").setBody(moshi.adapter(Any::class.java).toJson(body))

    fun badRequest(vararg types: String) = json(mapOf("errors" to types.map { mapOf("type" to it) }), 400)

    /** The account whose token the request carries. */
    fun account(request: RecordedRequest): Account? = request.getHeader("Authorization")?.removePrefix("Bearer ")?.let { accounts[it] }

    fun <T> read(request: RecordedRequest, type: Class<T>): T = moshi.adapter(type).fromJson(request.body.readUtf8())!!

    /** Keeps the form part "file" and answers {"url": <where a GET returns it>}. */
    private fun uploadImage(request: RecordedRequest): MockResponse {
        val body = request.body.readByteArray().toResponseBody(request.getHeader("Content-Type")?.toMediaTypeOrNull())
        MultipartReader(body).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: return badRequest("UNKNOWN_BAD_REQUEST_ERROR")
                if (part.headers["Content-Disposition"]?.contains("name=\"file\"") == true) {
                    val id = ids.incrementAndGet()
                    images[id] = part.headers["Content-Type"] to part.body.readByteArray()
                    return json(mapOf("url" to url("/images/$id")))
                }
            }
        }
    }
}
