// Stand-in for AppLovin's native ad internals (obfuscated names): no native ad loads here.
package com.applovin.impl.sdk.nativeAd

class AppLovinNativeAdImpl

class b {
    companion object {
        @JvmStatic
        fun e(loader: b?, ad: AppLovinNativeAdImpl?) {}
    }
}
