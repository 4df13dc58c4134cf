// Stand-in for Sentry's vendored Gson ISO8601Utils (R8-renamed): UTC zone, zero padding and parsing.
package io.sentry.vendor.gson.internal.bind.util

import java.text.ParseException
import java.text.ParsePosition
import java.time.OffsetDateTime
import java.util.Date
import java.util.TimeZone

object a_2 {
    @JvmField
    val a: TimeZone = TimeZone.getTimeZone("UTC")

    /** Appends value zero-padded to length digits. */
    @JvmStatic
    fun b(buffer: StringBuilder, value: Int, length: Int) {
        val text = value.toString()
        repeat(length - text.length) { buffer.append('0') }
        buffer.append(text)
    }

    /** Parses an ISO 8601 date-time with an offset or Z, from the position on. */
    @JvmStatic
    fun c(date: String?, pos: ParsePosition): Date {
        try {
            val text = date!!.substring(pos.index)
            val result = Date.from(OffsetDateTime.parse(text).toInstant())
            pos.index = date.length
            return result
        } catch (e: Exception) {
            throw ParseException("Failed to parse date [$date]: ${e.message}", pos.index)
        }
    }
}
