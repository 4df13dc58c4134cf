// Stand-in for Appodeal's ad type enum, with the public Appodeal type codes.
package com.appodeal.ads.modules.common.internal.adtype

enum class AdType(val code: Int, val codeName: String) {
    Interstitial(3, "interstitial"),
    Banner(4, "banner"),
    Rewarded(128, "rewarded_video"),
    Mrec(256, "mrec"),
    Native(512, "native")
}
