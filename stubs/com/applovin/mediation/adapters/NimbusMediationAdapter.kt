// Stand-in for the Nimbus adapter of AppLovin MAX: no ad is displayed.
package com.applovin.mediation.adapters

import com.applovin.sdk.AppLovinAd

class NimbusMediationAdapter {
    class NimbusAdapterAdViewListener {
        companion object {
            @JvmStatic
            fun a(listener: NimbusAdapterAdViewListener?, ad: AppLovinAd?) {}
        }
    }
}
