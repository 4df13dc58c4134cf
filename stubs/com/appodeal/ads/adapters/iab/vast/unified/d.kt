// Stand-in for Appodeal's IAB VAST ad parameters.
package com.appodeal.ads.adapters.iab.vast.unified

class d(
    @JvmField val b: Any?, @JvmField val c: String, @JvmField val d: Any?, @JvmField val f: Any?,
    @JvmField val h: Any?, @JvmField val g: Any?, @JvmField val i: Any?
)
