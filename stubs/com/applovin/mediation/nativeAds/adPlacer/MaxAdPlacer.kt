// Stand-in for AppLovin MAX's ad placer: it places no ads.
package com.applovin.mediation.nativeAds.adPlacer

class MaxAdPlacer {
    companion object {
        @JvmStatic
        fun c(placer: MaxAdPlacer?) {}
    }
}
