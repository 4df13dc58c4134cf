// Stand-in for Appodeal's shared coroutine scope holder.
package com.appodeal.ads

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object E_2 {
    @JvmField val a_5 = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    fun d(): CoroutineScope = a_5
}
