// Stand-in for Play Billing's internal immutable list factory.
package com.google.android.gms.internal.play_billing

import com.android.billingclient.api.Purchase

object zzu {
    @JvmStatic
    fun zzk(): List<Purchase> = emptyList()
}
