// Stand-in for Appodeal's AppLovin network adapter: AppLovin never initializes here.
package com.appodeal.ads.adapters.applovin

import com.appodeal.ads.AdNetworkInitializationListener
import com.applovin.sdk.AppLovinSdkConfiguration

class ApplovinNetwork {
    companion object {
        @JvmStatic
        fun a(listener: AdNetworkInitializationListener, configuration: AppLovinSdkConfiguration?) {}
    }
}
