// Stand-in for Vungle internals: no ad SDK here, its scheduled job does nothing.
package com.vungle.ads.internal.util

class h_2 {
    companion object {
        @JvmStatic
        fun a(manager: h_2) = Unit
    }
}
