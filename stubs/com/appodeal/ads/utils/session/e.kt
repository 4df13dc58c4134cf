// Stand-in for Appodeal's sessions state: app session, current and recent sessions.
package com.appodeal.ads.utils.session

class e(@JvmField val a: a_2, @JvmField val b: d, @JvmField val c: List<d>) {
    /** Uptime of the recent sessions. */
    fun a(): Long = c.sumOf { it.e }
}
