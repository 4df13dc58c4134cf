// Stand-in for Appodeal's native ad type: c() gives its loader.
package com.appodeal.ads

object h3_2 {
    private val loader = K2_2()

    @JvmStatic
    fun c() = loader
}
