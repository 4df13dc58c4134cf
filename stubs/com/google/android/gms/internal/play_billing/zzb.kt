// Stand-in for Play Billing's internal logger.
package com.google.android.gms.internal.play_billing

import android.util.Log

object zzb {
    @JvmStatic
    fun zzj(tag: String, message: String) {
        Log.w(tag, message)
    }
}
