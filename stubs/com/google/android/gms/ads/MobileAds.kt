// Stand-in for Google Mobile Ads (MobileAds): there is no SDK to start.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    @JvmStatic
    fun initialize(context: Context) {}
}
