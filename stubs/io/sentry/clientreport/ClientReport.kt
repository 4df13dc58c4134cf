// Stand-in for Sentry's client-report and deserializer classes (R8-renamed).
package io.sentry.clientreport

import io.sentry.ILogger
import io.sentry.e0_2
import io.sentry.protocol.SentryId

/** Deserializer of a protocol object, by kind: 7 debug meta, 17 request, 19 SDK version, else user. */
class a_2(private val kind: Int) : (e0_2, ILogger) -> Any? {
    override fun invoke(reader: e0_2, logger: ILogger): Any? {
        val map = reader.k0() as Map<*, *>?
        return when (kind) {
            7 -> io.sentry.protocol.d(map)
            17 -> io.sentry.protocol.n_2(map)
            19 -> io.sentry.protocol.r_2(map)
            else -> io.sentry.protocol.D_2(map)
        }
    }

    companion object {
        /** Reads the contexts object. */
        @JvmStatic
        fun d(reader: e0_2, logger: ILogger): io.sentry.protocol.c_2 {
            val contexts = io.sentry.protocol.c_2()
            (reader.k0() as Map<*, *>?)?.forEach { (k, v) -> if (k != null && v != null) contexts[k.toString()] = v }
            return contexts
        }
    }
}

/** Event id reader. */
object e {
    @JvmStatic
    fun b(reader: e0_2): SentryId = SentryId(reader.nextString())
}

/** Key of the discarded-events counters. */
data class c_2(val reason: String, val category: String)

/** Why events were discarded. */
enum class d(private val reason: String) {
    QUEUE_OVERFLOW("queue_overflow"), NETWORK_ERROR("network_error"), SAMPLE_RATE("sample_rate");

    fun getReason() = reason
}
