// Stand-in for Appodeal internals: a unified view ad and its listener.
package com.appodeal.ads

class J_2 {
    @JvmField
    var f: Listener? = null

    interface Listener {
        fun onHide()
    }
}
