// Stand-in for AppLovin internals: no ad SDK here, its cache cleanup does nothing.
package com.applovin.impl

import android.content.Context

object j5 {
    @JvmStatic
    fun c(context: Context) = Unit
}
