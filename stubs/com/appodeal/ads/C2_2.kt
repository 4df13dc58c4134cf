// Stand-in for Appodeal internals: the SDK's main-thread handler.
package com.appodeal.ads

import android.os.Handler
import android.os.Looper

class C2_2 {
    companion object {
        @JvmField
        val a = Handler(Looper.getMainLooper())
    }
}
