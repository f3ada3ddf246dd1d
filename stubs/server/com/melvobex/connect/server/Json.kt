// The replacement backend: a stand-in for the app's real server, which cannot be had here.
// JSON helpers (plain Map/List values through Moshi) and the seed data loader.
package com.melvobex.connect.server

import com.squareup.moshi.Moshi
import java.time.Duration
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

internal object Json {
    private val adapter = Moshi.Builder().build().adapter(Any::class.java)

    /** Parses JSON into Map/List/String/Boolean values, whole numbers as Long, the rest as Double. */
    fun parse(text: String): Any? = normalize(adapter.fromJson(text))

    /** Writes a value; map entries holding null are left out, as the app's models expect. */
    fun write(value: Any?): String = adapter.toJson(value)

    private fun normalize(value: Any?): Any? = when (value) {
        is Map<*, *> -> LinkedHashMap<String, Any?>().also { copy ->
            value.forEach { (key, item) -> copy[key as String] = normalize(item) }
        }
        is List<*> -> value.mapTo(ArrayList()) { normalize(it) }
        is Double -> if (value == Math.rint(value) && Math.abs(value) < 1e15) value.toLong() else value
        else -> value
    }

    /** A deep copy, so that every user gets a copy of the seed that is theirs alone. */
    @Suppress("UNCHECKED_CAST")
    fun <T> copy(value: T): T = when (value) {
        is Map<*, *> -> LinkedHashMap<String, Any?>().also { c -> value.forEach { (k, v) -> c[k as String] = copy(v) } } as T
        is List<*> -> value.mapTo(ArrayList()) { copy(it) } as T
        else -> value
    }
}

@Suppress("UNCHECKED_CAST")
internal fun Any?.obj(): MutableMap<String, Any?> = this as? MutableMap<String, Any?> ?: throw Failure(400, 1000, "Malformed request")

@Suppress("UNCHECKED_CAST")
internal fun Any?.list(): MutableList<Any?> = this as? MutableList<Any?> ?: throw Failure(400, 1000, "Malformed request")

internal fun Any?.objects(): List<MutableMap<String, Any?>> = list().map { it.obj() }

internal fun date(text: Any?): OffsetDateTime = OffsetDateTime.parse(text as String)

internal fun OffsetDateTime.wire(): String = format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

/**
 * The seed (seed.json beside this file, in the wire format of the app's models). Dates are written
 * relative to the moment of loading, "now+P6DT2H" or "now-PT1H", so that future events stay ahead,
 * the history event stays behind and code display times keep their meaning; "{base}" stands for the
 * server's own address.
 */
internal class Seed(val data: Map<String, Any?>) {
    companion object {
        private val RELATIVE = Regex("now([+-])(P[0-9A-Z]+)")

        fun load(base: String): Seed {
            val text = Seed::class.java.getResourceAsStream("seed.json")!!.use { it.readBytes().toString(Charsets.UTF_8) }
            val now = OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS)
            return Seed(resolve(Json.parse(text), now, base).obj())
        }

        private fun resolve(value: Any?, now: OffsetDateTime, base: String): Any? = when (value) {
            is MutableMap<*, *> -> value.obj().apply { replaceAll { _, v -> resolve(v, now, base) } }
            is MutableList<*> -> value.list().apply { replaceAll { resolve(it, now, base) } }
            is String -> RELATIVE.matchEntire(value)?.let {
                val shift = Duration.parse(it.groupValues[2])
                (if (it.groupValues[1] == "+") now.plus(shift) else now.minus(shift)).wire()
            } ?: value.replace("{base}", base)
            else -> value
        }
    }

    val users get() = data["users"].objects()
    val events get() = data["events"].objects()
    val wallet get() = data["wallet"].objects()
    val messages get() = data["messages"].objects()
}
