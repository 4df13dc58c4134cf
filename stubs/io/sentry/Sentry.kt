// Stand-in for Sentry's core (R8-renamed classes): no events leave the app; only the members the app's copied Sentry code calls.
package io.sentry

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import io.sentry.protocol.SentryId
import java.io.Reader
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ThreadFactory

/** Logger. */
interface ILogger {
    fun g(level: Z0_2, message: String, t: Throwable?)
}

/** No-op logger. */
class o0_2 : ILogger {
    override fun g(level: Z0_2, message: String, t: Throwable?) {}

    companion object {
        @JvmField
        val b = o0_2()
    }
}

/** Level. */
enum class Z0_2 { ERROR }

/** Hint: named values handed along with an event. */
class t_2 {
    @JvmField
    val a = HashMap<String, Any?>()

    @Synchronized
    fun <T> b(type: Class<T>, name: String): T? = a[name]?.let { if (type.isInstance(it)) type.cast(it) else null }

    @Synchronized
    fun c(name: String, value: Any?) {
        a[name] = value
    }
}

/** Options. */
open class n1_2 {
    var logger: ILogger = o0_2.b
    val inAppIncludes = ArrayList<String>()
    val inAppExcludes = ArrayList<String>()
}

/** Propagation context: trace id and baggage. */
class z0_2() {
    @JvmField
    var a: String = UUID.randomUUID().toString().replace("-", "")
    @JvmField
    var e_2: Any? = null

    constructor(other: z0_2) : this() {
        a = other.a
        e_2 = other.e_2
    }
}

/** Scope: its propagation context and the lock guarding it. */
class A0_2 {
    @JvmField
    val o = Any()
    @JvmField
    var r = z0_2()
}

/** Scope callback. */
interface B0_2 {
    fun b(state: A0_2)
}

/** Options configuration callback. */
interface G0_2 {
    fun a(options: n1_2)
}

/** Before-breadcrumb callback. */
interface d1_2 {
    fun a(breadcrumb: d, hint: t_2): d?
}

/** Breadcrumb: its category g and the JSON object it was read from. */
class d(@JvmField val a: Map<*, *>?) {
    @JvmField
    var g: String? = a?.get("category") as String?
}

/** Breadcrumb deserializer. */
class c_2(private val kind: Int) : (e0_2, ILogger) -> Any? {
    override fun invoke(reader: e0_2, logger: ILogger): Any? = d(reader.k0() as Map<*, *>?)
}

/** App start time. */
object H0_2 {
    @JvmField
    var e_2: Long = System.currentTimeMillis()
}

/** JSON reader over Gson's. */
class e0_2(reader: Reader) : JsonReader(reader) {
    fun r0(): JsonToken = peek()

    fun j0() = nextNull()

    fun o0(): String? = if (peek() == JsonToken.NULL) null.also { nextNull() } else nextString()

    fun l0(logger: ILogger, deserializer: (e0_2, ILogger) -> Any?): Any? =
        if (peek() == JsonToken.NULL) null.also { nextNull() } else deserializer(this, logger)

    fun c0(logger: ILogger, deserializer: (e0_2, ILogger) -> Any?): List<Any?>? {
        if (peek() == JsonToken.NULL) return null.also { nextNull() }
        val list = ArrayList<Any?>()
        beginArray()
        while (hasNext()) list.add(deserializer(this, logger))
        endArray()
        return list
    }

    /** Next value as a Map, List, String, Number, Boolean or null. */
    fun k0(): Any? = when (peek()) {
        JsonToken.BEGIN_OBJECT -> LinkedHashMap<String, Any?>().also {
            beginObject()
            while (hasNext()) it[nextName()] = k0()
            endObject()
        }
        JsonToken.BEGIN_ARRAY -> ArrayList<Any?>().also {
            beginArray()
            while (hasNext()) it.add(k0())
            endArray()
        }
        JsonToken.NUMBER -> nextString().let { it.toLongOrNull() ?: it.toDouble() }
        JsonToken.BOOLEAN -> nextBoolean()
        JsonToken.NULL -> null.also { nextNull() }
        else -> nextString()
    }
}

/** Base of events: the fields the event deserializer fills. */
abstract class J0_2 {
    @JvmField var b: SentryId? = null
    @JvmField val c = io.sentry.protocol.c_2()
    @JvmField var d: io.sentry.protocol.r_2? = null
    @JvmField var f: io.sentry.protocol.n_2? = null
    @JvmField var g: ConcurrentHashMap<String?, String?>? = null
    @JvmField var h: String? = null
    @JvmField var i: String? = null
    @JvmField var j: String? = null
    @JvmField var k: io.sentry.protocol.D_2? = null
    @JvmField var m: String? = null
    @JvmField var n: String? = null
    @JvmField var o: List<Any?>? = null
    @JvmField var p: io.sentry.protocol.d? = null
    @JvmField var q: ConcurrentHashMap<String?, Any?>? = null
}

/** Object writer. */
interface t0

/** Writes itself to an object writer. */
interface f0_2 {
    fun serialize(writer: t0, logger: ILogger)
}

/** A point in time, in nanoseconds. */
open class M0_2(@JvmField val b: Long) {
    fun a(other: M0_2): Int = b.compareTo(other.b)
}

/** Date provider. */
interface N0_2 {
    fun now(): M0_2
}

/** Date provider over System.nanoTime (kind 5) or the wall clock. */
class p0_2(private val kind: Int) : N0_2 {
    override fun now() = M0_2(if (kind == 5) System.nanoTime() else System.currentTimeMillis() * 1_000_000)
}

/** Date provider over the wall clock. */
class m0 : N0_2 {
    override fun now() = M0_2(System.currentTimeMillis() * 1_000_000)
}

/** Executor service. */
interface M_2 {
    fun f(timeoutMs: Long)
    fun isClosed(): Boolean
    fun schedule(task: Runnable, delayMs: Long): java.util.concurrent.Future<*>
    fun submit(task: Runnable): java.util.concurrent.Future<*>
}

/** Daemon thread factory of the executor service. */
class V0_2(private val kind: Int) : ThreadFactory {
    private var count = 0

    override fun newThread(r: Runnable) = Thread(r, "SentryExecutorServiceThreadFactory-" + count++).apply { isDaemon = true }
}

/** Span: its start date and its context's span id. */
class O_2(private val startDate: M0_2, private val spanId: String) {
    class Id(@JvmField val b: String)
    class Context(@JvmField val c: Id)

    fun q() = startDate
    fun n() = Context(Id(spanId))
}

/** Data category of discarded events. */
enum class h_2(private val category: String) {
    Error("error"), Session("session"), Attachment("attachment"), Transaction("transaction");

    fun getCategory() = category
}

/** Trace context. */
class D1_2

/** Hub. */
interface F_2 {
    fun u(event: X0_2, hint: t_2): io.sentry.protocol.t_2
    fun s(transaction: io.sentry.protocol.A_2, traceContext: D1_2?, hint: t_2, profile: Any?): io.sentry.protocol.t_2
    fun r(throwable: Throwable?, hint: t_2): io.sentry.protocol.t_2
}
