// Stand-in for Appodeal's IAB ad loader and its main-thread handler.
package com.appodeal.ads.adapters.iab.unified

import android.os.Handler
import android.os.Looper

class h_2 {
    @JvmField val h = g_2(Looper.getMainLooper())
}

class g_2(looper: Looper) : Handler(looper)
