// Stand-in for an Appodeal consent regulator step: no consent form exists, so the flow ends dismissed.
package com.appodeal.ads.regulator

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class r_2(private val consent: o_2, private val state: e, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = consent.a(a_2.a)
}
