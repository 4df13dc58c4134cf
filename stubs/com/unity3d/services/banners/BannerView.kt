// Stand-in for Unity Ads' banner view: no banner loads here.
package com.unity3d.services.banners

class BannerView {
    companion object {
        @JvmStatic
        fun a(view: BannerView?) {}
    }
}
