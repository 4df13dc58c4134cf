// Stand-in for Unity Ads' SCAR bidding manager: there are no bids here.
package com.unity3d.services.ads.gmascar.managers

class BiddingBaseManager {
    companion object {
        @JvmStatic
        fun c(manager: BiddingBaseManager?) {}
    }
}
