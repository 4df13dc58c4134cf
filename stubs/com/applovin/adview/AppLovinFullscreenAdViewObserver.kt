// Stand-in for AppLovin's fullscreen ad view observer.
package com.applovin.adview

class AppLovinFullscreenAdViewObserver
