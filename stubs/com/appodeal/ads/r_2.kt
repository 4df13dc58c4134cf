// Stand-in for Appodeal internals: the SDK facade; no ad SDK here, so purchases are not tracked.
package com.appodeal.ads

import android.content.Context
import com.appodeal.ads.modules.common.internal.domain.ParsePriceUseCase

object r_2 {
    @JvmField
    val l: Lazy<Any> = lazy { ParsePriceUseCase() }

    @JvmStatic
    fun d(context: Context, amount: Double, currency: String?) {}
}
