/*
 * Stand-in for the servers the app calls, which can't be reached here: the app's own backend
 * (EnglishService, R.string.server_url), the maker's services (identity / token refresh, sign-up and
 * password reset, profile, common, notification, image, language, OneLink, billing and authorization status;
 * R.string.cm_server_url), the X-Lab error log (R.string.x_lab_log_url), and the two script URLs
 * and the webhook that EnglishService names in full. Not the real services: one small in-process
 * HTTP server (JDK com.sun.net.httpserver) on the loopback address and a free port, over an
 * in-memory store. What is written is what is read back. VIP / paid status is only ever set by a
 * test's own call (grantVip), or by the receipt of a purchase a test approved on the Play stand-in
 * (PlayStore); the 72-hour trial is granted by the server itself.
 */
package stubs.server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.privovio.backend2.onelink.service.api.channelredirectlink.RedirectInfoResponseBody
import com.privovio.backend2.onelink.service.api.shared.AndroidInformation
import com.privovio.backend2.onelink.service.api.shared.MobileInformation
import com.privovio.backend2.onelink.service.api.shared.PcInformation
import com.privovio.backend2.onelink.service.api.shared.RedirectInfo
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

/** An error answer: [code] is the HTTP status; [type] goes into the app backend's error body. */
class Fail(val code: Int, message: String, val type: Int = 0, val body: Any? = null) : Exception(message)

/** A non-JSON answer (HTML, redirect, bytes). */
class Reply(val code: Int, val bytes: ByteArray, val contentType: String, val headers: Map<String, String> = emptyMap())

class Call(
    val exchange: HttpExchange,
    val method: String,
    val path: String,
    val query: Map<String, String>,
    val raw: ByteArray,
    val vars: Map<String, String>,
    val store: Store
) {
    val body: String get() = String(raw, Charsets.UTF_8)
    fun q(name: String): String? = query.entries.firstOrNull { it.key.equals(name, true) }?.value
    fun qInt(name: String, default: Int = 0): Int = q(name)?.toIntOrNull() ?: default
    fun qLong(name: String): Long? = q(name)?.toLongOrNull()
    fun qBool(name: String, default: Boolean = false): Boolean = q(name)?.lowercase()?.toBooleanStrictOrNull() ?: default
    fun v(name: String): String = vars.getValue(name)
    fun vInt(name: String): Int = v(name).toIntOrNull() ?: throw Fail(400, "bad $name")
    fun <T> json(type: Class<T>): T =
        runCatching { gson.fromJson(body, type) }.getOrNull() ?: throw Fail(400, "bad body")
    fun form(): Map<String, String> = parseQuery(body)
    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)
    val bearer: String get() = header("Authorization")?.removePrefix("Bearer")?.trim().orEmpty()
    /** The signed-in member, or 401. */
    val me: Member by lazy { store.memberOf(bearer) ?: throw Fail(401, "unauthorized") }
    val meOrNull: Member? by lazy { store.memberOf(bearer) }
}

typealias Handler = (Call) -> Any?

class Router {
    private class Route(val method: String, val parts: List<String>, val handler: Handler) {
        val literals = parts.count { !it.startsWith("{") }
    }
    private val routes = mutableListOf<Route>()

    fun on(method: String, pattern: String, handler: Handler) {
        routes += Route(method, pattern.trim('/').split('/'), handler)
    }

    /** The matching route with the most literal segments, and its path variables. */
    fun find(method: String, path: String): Pair<Handler, Map<String, String>>? {
        val segs = path.trim('/').split('/')
        return routes.filter { it.method == method && it.parts.size == segs.size }
            .mapNotNull { r ->
                val vars = HashMap<String, String>()
                val ok = r.parts.indices.all { i ->
                    val p = r.parts[i]
                    if (p.startsWith("{")) { vars[p.trim('{', '}')] = segs[i]; true } else p.equals(segs[i], true)
                }
                if (ok) r to vars else null
            }
            .maxByOrNull { it.first.literals }
            ?.let { it.first.handler to it.second }
    }

    fun knows(path: String): Boolean = routes.any { r -> find(r.method, path)?.first == r.handler }
}

class StandInServer private constructor(private val http: HttpServer, private val pool: ExecutorService) {
    /** "http://<loopback>:<port>/": the URL the app's base URLs are routed to. */
    val baseUrl: String = "http://${http.address.address.hostAddress}:${http.address.port}/"
    val store = Store(baseUrl)
    private val router = Router().also { appRoutes(it); makerRoutes(it) }

    init {
        http.createContext("/") { ex -> handle(ex) }
        http.executor = pool
    }

    // ---- test-side controls (not reachable over HTTP) ----

    /** Makes [memberPk] a paying (VIP) member until [untilMillis]. */
    fun grantVip(memberPk: Int, untilMillis: Long = store.now() + 30L * DAY) = synchronized(store) {
        store.member(memberPk).vipUntil = untilMillis
    }

    fun revokeVip(memberPk: Int) = synchronized(store) { store.member(memberPk).vipUntil = 0L }

    /** Registers an e-mail or cellphone account (the login library's password login); returns its memberPk. */
    fun addAccount(account: String, password: String, nickname: String = account.substringBefore('@')): Int =
        synchronized(store) { store.addAccount(account, password, nickname).pk }

    /** The verification code last sent to [cellphone] by SMS (or to an e-mail account), or null. */
    fun smsCode(cellphone: String): String? = synchronized(store) { store.smsCodes[cellphone] }

    /** Registers a OneLink channel redirect key (OnelinkService). */
    fun addRedirect(key: String, deepLink: String, notInstalledLink: String = deepLink) = synchronized(store) {
        store.redirects[key] = RedirectInfoResponseBody(145, RedirectInfo(
            MobileInformation(AndroidInformation("com.privovio.englishwidget"), null, deepLink, null, notInstalledLink),
            PcInformation(notInstalledLink)))
    }

    /** Moves the server's clock (token expiry, hearts, streaks, weeks). */
    fun advanceClock(millis: Long) = synchronized(store) { store.offset += millis }

    /** Lifetime of new access tokens. */
    var accessTokenSeconds: Long
        get() = store.accessTtl
        set(value) = synchronized(store) { store.accessTtl = value }

    fun stop() {
        http.stop(0)
        pool.shutdownNow()
        if (current === this) {
            current = null
            System.clearProperty(PROPERTY)
        }
    }

    private fun handle(ex: HttpExchange) {
        val result: Reply = try {
            val path = ex.requestURI.rawPath.trim('/').split('/').joinToString("/") { URLDecoder.decode(it, "UTF-8") }
            val method = ex.requestMethod.uppercase()
            val raw = ex.requestBody.readBytes()
            val found = router.find(method, path)
                ?: throw Fail(if (router.knows(path)) 405 else 404, "no route $method /$path", 1)
            val call = Call(ex, method, path, parseQuery(ex.requestURI.rawQuery.orEmpty()), raw, found.second, store)
            val out = synchronized(store) {
                try {
                    found.first(call)
                } catch (e: Fail) {
                    throw e
                } catch (e: RuntimeException) {
                    throw Fail(400, e.message ?: e.javaClass.simpleName)
                }
            }
            when (out) {
                is Reply -> out
                null, is Unit -> Reply(200, ByteArray(0), JSON)
                else -> Reply(200, gson.toJson(out).toByteArray(), JSON)
            }
        } catch (e: Fail) {
            val path = ex.requestURI.rawPath.trim('/')
            val body = e.body ?: if (path.startsWith("api/", true)) {
                mapOf("message" to e.message, "type" to e.type)
            } else {
                mapOf("error" to mapOf("code" to e.code, "message" to e.message))
            }
            Reply(e.code, gson.toJson(body).toByteArray(), JSON)
        } catch (e: Exception) {
            Reply(500, gson.toJson(mapOf("message" to e.toString(), "type" to 0)).toByteArray(), JSON)
        }
        try {
            result.headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
            ex.responseHeaders.add("Content-Type", result.contentType)
            val noBody = ex.requestMethod.equals("HEAD", true) || result.bytes.isEmpty()
            ex.sendResponseHeaders(result.code, if (noBody) -1 else result.bytes.size.toLong())
            if (!noBody) ex.responseBody.use { it.write(result.bytes) }
        } finally {
            ex.close()
        }
    }

    companion object {
        const val PROPERTY = "standin.url"
        const val JSON = "application/json; charset=utf-8"
        const val DAY = 24L * 3600 * 1000

        /** The running stand-in, which [StandInRoute] sends requests to. */
        @Volatile
        var current: StandInServer? = null
            private set

        /** Starts a stand-in on the loopback address and a free port, and routes the app to it. */
        @JvmStatic
        fun start(): StandInServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            val pool = Executors.newCachedThreadPool { r -> Thread(r, "stand-in-server").apply { isDaemon = true } }
            return StandInServer(http, pool).also {
                http.start()
                current = it
                System.setProperty(PROPERTY, it.baseUrl)
            }
        }

        /** The README's start command: runs a stand-in until the process is stopped. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = start()
            println("stand-in server: ${server.baseUrl}")
            Thread.currentThread().join()
        }
    }
}

/**
 * OkHttp interceptor that sends every request to the running stand-in (scheme, host and port are
 * replaced; path and query are kept). It does nothing when no stand-in runs, i.e. when neither
 * [StandInServer.current] nor the "standin.url" system property is set. Add it last among the
 * application interceptors of each OkHttpClient the app builds.
 */
object StandInRoute : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val base = (StandInServer.current?.baseUrl ?: System.getProperty(StandInServer.PROPERTY))
            ?.toHttpUrlOrNull()
            ?: return chain.proceed(chain.request())
        val url = chain.request().url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()
        return chain.proceed(chain.request().newBuilder().url(url).build())
    }
}

internal fun parseQuery(q: String): Map<String, String> =
    q.split('&').filter { it.isNotEmpty() }.associate {
        val k = it.substringBefore('=')
        val v = if ('=' in it) it.substringAfter('=') else ""
        URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
    }
