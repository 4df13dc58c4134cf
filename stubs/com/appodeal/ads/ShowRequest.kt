// Stand-in for Appodeal's show-request reporting: requests are built, but there is no server to send them to.
package com.appodeal.ads

import app.dispatch.AdNetworkRegistry
import com.appodeal.ads.segments.c_2
import com.appodeal.ads.utils.reflection.a_2
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class Q1(adObject: e1_2, adRequest: e2_2, placement: c_2, price: Double)

class R1(adObject: e1_2, adRequest: e2_2, placement: c_2, price: Double)

class d2_2(registry: AdNetworkRegistry, controller: y2_2, valued: Int)

class V(request: Q1, creator: a_2, onImpression: d2_2, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {}
}

class h0_2(request: R1, creator: a_2, onImpression: d2_2, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {}
}
