// Stand-in for Appodeal's UnifiedNativeAd: no ad SDK here, so no native ad is loaded or clicked.
package com.appodeal.ads.unified

import com.appodeal.ads.MediaAssets

abstract class UnifiedNativeAd {
    val mediaAssets = MediaAssets()

    open fun processClick(callback: (Any?) -> Unit) {}
}
