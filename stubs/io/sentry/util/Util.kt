// Stand-in for Sentry's util classes (R8-renamed).
package io.sentry.util

import java.util.Calendar
import java.util.concurrent.atomic.AtomicIntegerArray

/** JSON serialization helpers. */
object a_2 {
    @JvmStatic
    fun a(array: AtomicIntegerArray): List<Int> = List(array.length()) { array.get(it) }

    @JvmStatic
    fun c(calendar: Calendar): Map<String, Any?> = linkedMapOf(
        "year" to calendar.get(Calendar.YEAR),
        "month" to calendar.get(Calendar.MONTH),
        "dayOfMonth" to calendar.get(Calendar.DAY_OF_MONTH),
        "hourOfDay" to calendar.get(Calendar.HOUR_OF_DAY),
        "minute" to calendar.get(Calendar.MINUTE),
        "second" to calendar.get(Calendar.SECOND),
    )
}

/** Platform: a is Android, b is Java 9 or later. */
object e {
    @JvmField
    val a = System.getProperty("java.vendor", "").contains("Android")
    @JvmField
    val b = !System.getProperty("java.version", "1.8").startsWith("1.")
}
