// Stand-in for Appodeal internals: an ad object loader; no ad network answers here.
package com.appodeal.ads

import app.callbacks.LoadResultCallback
import com.appodeal.ads.context.h_2
import com.appodeal.ads.networking.LoadingError

class D2_2(@JvmField val b: Any?, @JvmField val c: Loader) {
    fun a(error: LoadingError) {}

    interface Loader {
        fun b(context: h_2, request: Any?, callback: LoadResultCallback)
    }
}
