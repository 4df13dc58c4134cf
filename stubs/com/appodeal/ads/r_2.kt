// Stand-in for Appodeal internals (in-app purchase tracking): no ad SDK here, a tracked purchase is logged.
package com.appodeal.ads

import android.content.Context
import com.appodeal.ads.modules.common.internal.domain.ParsePriceUseCase

object r_2 {
    @JvmField val l: Lazy<ParsePriceUseCase> = lazy { ParsePriceUseCase() }

    @JvmStatic
    fun d(context: Context, amount: Double, currency: String?) {
        android.util.Log.d("Appodeal", "in-app purchase tracked: $amount $currency")
    }
}
