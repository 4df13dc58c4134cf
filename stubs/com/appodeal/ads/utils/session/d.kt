// Stand-in for Appodeal's session record.
package com.appodeal.ads.utils.session

class d(
    @JvmField val c: Int, @JvmField val b_3: String, @JvmField val a: Long, @JvmField val d: Long, @JvmField val e: Long,
    @JvmField val f: Long, @JvmField val g: Long, @JvmField val h: Long, @JvmField val i: Long,
)
