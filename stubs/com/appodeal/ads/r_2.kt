// Stand-in for Appodeal internals: the SDK's state holder (its scope, the price parser, in-app
// purchase tracking); no ad SDK here, a tracked purchase is logged.
package com.appodeal.ads

import android.content.Context
import com.appodeal.ads.modules.common.internal.domain.ParsePriceUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class r_2 {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    fun a(): CoroutineScope = scope

    companion object {
        private val instance = r_2()

        @JvmField val l: Lazy<ParsePriceUseCase> = lazy { ParsePriceUseCase() }

        @JvmStatic
        fun f(): r_2 = instance

        @JvmStatic
        fun d(context: Context, amount: Double, currency: String?) {
            android.util.Log.d("Appodeal", "in-app purchase tracked: $amount $currency")
        }
    }
}
