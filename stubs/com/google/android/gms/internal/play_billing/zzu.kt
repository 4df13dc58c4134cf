// Stand-in for Play Billing's internal immutable list (R8-renamed): its empty list.
package com.google.android.gms.internal.play_billing

object zzu {
    @JvmStatic
    fun zzk(): List<Any?> = emptyList()
}
