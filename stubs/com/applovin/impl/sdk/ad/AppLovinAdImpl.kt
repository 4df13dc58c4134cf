// Stand-in for AppLovin SDK ad internals (obfuscated names): no ad is loaded here.
package com.applovin.impl.sdk.ad

import androidx.arch.core.util.Function
import com.applovin.impl.wl

class AppLovinAdImpl {
    companion object {
        @JvmStatic
        fun b(first: String, second: String, ad: wl): Any? = null
    }
}

class b {
    companion object {
        @JvmStatic
        fun y(function: Function<Any?, Any?>, ad: wl): Any? = function.apply(ad)
    }
}
