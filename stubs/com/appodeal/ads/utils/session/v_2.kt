// Stand-in for Appodeal's sessions save: stores the current session.
package com.appodeal.ads.utils.session

import com.appodeal.ads.l2_2
import com.appodeal.ads.storage.B_2
import com.appodeal.ads.storage.b
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class v_2(private val storage: l2_2, private val state: e, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val holder = (storage.b_3 as l2_2).b_3 as B_2
        holder.a.c(b.Default).edit().putString("session_uuid", state.b.b_3).putLong("session_id", state.b.c.toLong()).apply()
    }
}
