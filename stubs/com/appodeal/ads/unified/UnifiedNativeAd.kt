// Stand-in for Appodeal's UnifiedNativeAd: no ad SDK here, so no native ad is loaded or clicked.
package com.appodeal.ads.unified

abstract class UnifiedNativeAd {
    open fun processClick(callback: (Any?) -> Unit) {}
}
