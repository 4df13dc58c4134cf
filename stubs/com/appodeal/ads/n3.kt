// Stand-in for Appodeal internals: a native ad request and its callbacks.
package com.appodeal.ads

class n3 {
    @JvmField
    var e: Callbacks? = null

    interface Callbacks {
        fun onNativeLoaded()
    }
}
