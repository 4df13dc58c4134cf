// Stand-in for AppLovin MAX's native ad: no ad loads here.
package com.applovin.mediation.nativeAds

class MaxNativeAd
