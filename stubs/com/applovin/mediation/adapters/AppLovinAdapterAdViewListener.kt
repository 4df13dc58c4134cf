// Stand-in for AppLovin's mediation ad view listener: no ad is displayed.
package com.applovin.mediation.adapters

import com.applovin.sdk.AppLovinAd

class AppLovinAdapterAdViewListener {
    companion object {
        @JvmStatic
        fun a(listener: AppLovinAdapterAdViewListener?, ad: AppLovinAd?) {}
    }
}
