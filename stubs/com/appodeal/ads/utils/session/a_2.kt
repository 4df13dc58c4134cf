// Stand-in for Appodeal's app session: uptime, id and first launch.
package com.appodeal.ads.utils.session

class a_2(@JvmField val c: Long, @JvmField val d: Long, @JvmField val a: Int, @JvmField val b: Long) {
    companion object {
        /** Copy with a new id and uptimes. */
        @JvmStatic
        fun a(source: a_2, id: Int, uptime: Long, uptimeMono: Long, mask: Int) = a_2(uptime, uptimeMono, id, source.b)
    }
}
