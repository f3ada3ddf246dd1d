// The replacement backend: a stand-in for the app's real server, which cannot be had here.
// It answers the app's ApiService calls, the shop page and the Sentry reports on localhost:18321.
package com.melvobex.connect.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.zip.GZIPInputStream
import javax.imageio.ImageIO

/**
 * The backend, in process: `ConnectServer().start()` listens on localhost:18321 (BuildConfig's
 * API_BASE_URL, SHOP_URL and SENTRY_DSN); `stop()` or `close()` ends it. `reset()` brings back the
 * seed and the default settings. The records below are copies, read at the time of the call.
 */
class ConnectServer(val port: Int = PORT) : Closeable {
    companion object {
        const val PORT = 18321
        const val SENTRY_KEY = "connectkey"
    }

    /** minAppVersion is compared with the build number in the User-Agent (213211450 for 1.3). */
    class Settings {
        @Volatile var minAppVersion = 0L
        @Volatile var phoneOptional = false
        @Volatile var maxDevices = 5
    }

    /** An e-mail or SMS "sent" by the backend; code is the sign-in or phone code it carries. */
    data class OutboxMessage(val channel: String, val to: String, val subject: String?, val text: String, val code: String?)
    data class CheckIn(val userId: Long, val venueId: Long, val code: String, val time: OffsetDateTime)
    /** One Sentry envelope or store call, its body unzipped. */
    data class SentryReport(val path: String, val body: String)

    private class Reply(val status: Int, val body: ByteArray, val type: String = "application/json; charset=utf-8")

    val settings = Settings()
    private val lock = Any()
    private val base = "http://localhost:$port"
    private var backend = Backend(settings, base)
    private val sentry = mutableListOf<SentryReport>()
    private var http: HttpServer? = null
    private var executor: ExecutorService? = null

    fun start(): ConnectServer = apply {
        executor = Executors.newFixedThreadPool(4) { Thread(it, "connect-server").apply { isDaemon = true } }
        http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            createContext("/") { serve(it) }
            setExecutor(executor)
            start()
        }
        println("[server] listening on $base")
    }

    fun stop() {
        http?.stop(0)
        executor?.shutdownNow()
        http = null
    }

    override fun close() = stop()

    fun reset() = synchronized(lock) {
        settings.minAppVersion = 0
        settings.phoneOptional = false
        settings.maxDevices = 5
        backend = Backend(settings, base)
        sentry.clear()
    }

    val outbox: List<OutboxMessage> get() = synchronized(lock) { backend.outbox.toList() }
    /** The users as GET /connectapp/me gives them. */
    val users: List<Map<String, Any?>> get() = synchronized(lock) { backend.accounts.map { Json.copy(it.user) } }
    val trackedEvents: List<Map<String, Any?>> get() = synchronized(lock) { backend.trackedEvents.toList() }
    val checkIns: List<CheckIn> get() = synchronized(lock) { backend.checkIns.toList() }
    val sentryReports: List<SentryReport> get() = synchronized(lock) { sentry.toList() }
    /** Registered push tokens by device id. */
    val pushTokens: Map<String, String> get() = synchronized(lock) {
        backend.accounts.flatMap { it.devices.values }.mapNotNull { d -> d.pushToken?.let { d.id to it } }.toMap()
    }

    /** The user's tickets (wire format, future and past events alike) by event id. */
    fun tickets(email: String): Map<Long, List<Map<String, Any?>>> = synchronized(lock) {
        backend.account(email)?.holdings?.groupBy({ it.eventId }, { Json.copy(it.ticket) }) ?: emptyMap()
    }

    /** The user's stored interaction answers by message id. */
    fun answers(email: String): Map<String, Any> = synchronized(lock) { backend.account(email)?.answers?.toMap() ?: emptyMap() }

    /** Posts a message (wire format, an ISO "date") to the user's messages, as the venue does. */
    fun postMessage(email: String, message: Map<String, Any?>) = synchronized(lock) { backend.account(email)!!.messages += message.toMutableMap() }

    private fun serve(exchange: HttpExchange) = exchange.use { ex ->
        val reply = try {
            val raw = ex.requestBody.readBytes()
            synchronized(lock) { route(ex, raw) }
        } catch (failure: Failure) {
            Reply(failure.status, failure.json().toByteArray())
        } catch (e: Exception) {
            e.printStackTrace()
            Reply(500, Failure(500, 500, "Server error").json().toByteArray())
        }
        ex.responseHeaders.add("Content-Type", reply.type)
        ex.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        ex.responseBody.write(reply.body)
    }

    private fun route(ex: HttpExchange, raw: ByteArray): Reply {
        val path = ex.requestURI.path
        val query = (ex.requestURI.rawQuery ?: "").split('&').filter { '=' in it }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
        return when {
            path.startsWith("/connectapp/") -> {
                val body = if (raw.isEmpty()) null else try {
                    Json.parse(String(raw, Charsets.UTF_8))
                } catch (e: Exception) {
                    throw Failure(400, 1000, "Malformed request")
                }
                val answer = backend.handle(ex.requestMethod, path.removePrefix("/connectapp"), query,
                    ex.requestHeaders.getFirst("User-Agent"), ex.requestHeaders.getFirst("Authorization"), body)
                Reply(200, Json.write(answer).toByteArray())
            }
            path == "/shop" -> Reply(200, shopPage().toByteArray(), "text/html; charset=utf-8")
            path.startsWith("/images/") && path.endsWith(".png") -> Reply(200, image(path), "image/png")
            path == "/api/1/envelope/" || path == "/api/1/store/" -> {
                val auth = ex.requestHeaders.getFirst("X-Sentry-Auth") ?: ""
                if ("sentry_key=$SENTRY_KEY" !in auth && query["sentry_key"] != SENTRY_KEY) throw Failure(401, 401, "Unknown key")
                val gzip = ex.requestHeaders.getFirst("Content-Encoding")?.contains("gzip") == true
                val body = if (gzip) GZIPInputStream(raw.inputStream()).readBytes() else raw
                sentry += SentryReport(path, String(body, Charsets.UTF_8)).also { println("[server] Sentry report at $path (${body.size} bytes)") }
                Reply(200, "{}".toByteArray())
            }
            else -> throw Failure(404, 404, "Not found")
        }
    }

    /** The shop that BuildConfig.SHOP_URL opens: the venue's coming events. */
    private fun shopPage(): String {
        val now = OffsetDateTime.now()
        val format = DateTimeFormatter.ofPattern("EEE d MMM yyyy, HH:mm")
        val items = backend.events.values.filter { date(it["endts"]).isAfter(now) }.sortedBy { date(it["startts"]) }.joinToString("\n") {
            val location = it["locationdetails"] as Map<*, *>?
            "<li><b>${html(it["name"])}</b><br>${date(it["startts"]).format(format)} · ${html(location?.get("name"))}</li>"
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">" +
            "<title>Shop</title></head><body><h1>Shop</h1><p>Tickets for the coming events:</p><ul>\n$items\n</ul></body></html>"
    }

    private fun html(value: Any?) = (value ?: "").toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")

    /** The seed's pictures: one solid colour each, picked by name. */
    private fun image(path: String): ByteArray {
        val image = BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            color = Color.getHSBColor((path.hashCode() and 0xffff) / 65536f, 0.45f, 0.8f)
            fillRect(0, 0, 320, 180)
            dispose()
        }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }
}
