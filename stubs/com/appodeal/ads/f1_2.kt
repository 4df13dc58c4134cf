// Stand-in for Appodeal internals: the debug-network coroutine; there are no networks to list.
package com.appodeal.ads

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class f1_2(private val state: r_2, private val adType: Any?, private val completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {}
}
