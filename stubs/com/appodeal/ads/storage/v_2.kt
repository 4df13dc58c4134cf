// Stand-in for Appodeal's storage write: stores one int.
package com.appodeal.ads.storage

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class v_2(private val storage: n_2, private val key: String, private val value: Int, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        storage.c(b.Default).edit().putInt(key, value).apply()
    }
}
