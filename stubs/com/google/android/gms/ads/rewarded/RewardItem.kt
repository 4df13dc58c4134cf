// Stand-in for Google Mobile Ads (rewarded.RewardItem).
package com.google.android.gms.ads.rewarded

interface RewardItem {
    val type: String
    val amount: Int
}
