package com.sylerel.medical.app.ads.adsnetworks.base

/** The reward a rewarded ad granted, whatever the network. */
data class RewardItem(val type: String, val amount: Int)
