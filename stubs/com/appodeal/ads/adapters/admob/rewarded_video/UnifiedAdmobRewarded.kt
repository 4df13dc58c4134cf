// Stand-in for Appodeal's AdMob rewarded adapter: no rewarded ad is shown, so no reward is given.
package com.appodeal.ads.adapters.admob.rewarded_video

import com.appodeal.ads.unified.UnifiedRewardedCallback
import com.google.android.gms.ads.rewarded.RewardItem

class UnifiedAdmobRewarded {
    companion object {
        @JvmStatic
        fun g(callback: UnifiedRewardedCallback, reward: RewardItem) {}
    }
}
