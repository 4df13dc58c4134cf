// Stand-in for Appodeal internals: the SDK's state holder (scope, price parser, revenue report).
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

        @JvmField
        val l: Lazy<Any> = lazy { ParsePriceUseCase() }

        @JvmStatic
        fun f(): r_2 = instance

        /** In-app revenue report: there is no ad network to report to. */
        @JvmStatic
        fun d(context: Context, amount: Double, currency: String?) {}
    }
}
