// Stand-in for Appodeal's sessions interactor: its storage and its session limit.
package com.appodeal.ads.utils.session

import com.appodeal.ads.l2_2
import kotlinx.coroutines.flow.StateFlow

class h_2(@JvmField val c: l2_2, @JvmField val d: Limit) {
    class Limit(private val max: StateFlow<Any>) {
        fun c() = max
    }
}
