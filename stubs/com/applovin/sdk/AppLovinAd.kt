// Stand-in for AppLovin's ad type; no AppLovin ads load here.
package com.applovin.sdk

interface AppLovinAd
