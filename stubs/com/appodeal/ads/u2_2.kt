// Stand-in for Appodeal internals: the debug-network screen state.
package com.appodeal.ads

class u2_2 {
    @JvmField
    val c = AdTypeState()

    class AdTypeState {
        @JvmField
        var f: Any? = null
    }
}
