// Stand-in for Appodeal's consent regulator: keeps the last event it was given.
package com.appodeal.ads.regulator

import kotlinx.coroutines.CoroutineScope

class o_2(@JvmField val d: CoroutineScope) {
    var last: g_2? = null

    fun a(event: g_2) {
        last = event
    }
}
