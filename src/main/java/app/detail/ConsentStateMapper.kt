/*
 * Turns a consent state into a result object after logging it under the ConsentSdk tag. For some
 * states it also launches follow-up work on consent.d, and it returns without waiting for that
 * work to finish.
 */
package app.detail

import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.regulator.*
import com.appodeal.ads.utils.Log
import com.appodeal.consent.ConsentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ConsentStateMapper(private val consent: o_2) {

    @Suppress("UNCHECKED_CAST")
    suspend fun map(state: g_2): Any {
        return when (state) {
            is e -> {
                logInternal("ConsentSdk", state.toString())
                consent.d.launch(block = r_2(consent, state, null) as suspend CoroutineScope.() -> Unit)
                h_2.e
            }
            is f_2 -> {
                logInternal("ConsentSdk", state.toString())
                // If ads can already be shown, consent.a is called directly and h_2.b is returned;
                // otherwise a block is launched and h_2.f is returned at once.
                if (ConsentManager.canShowAds()) {
                    consent.a(b.a)
                    h_2.b
                } else {
                    consent.d.launch(block = q_2(consent, null) as suspend CoroutineScope.() -> Unit)
                    h_2.f
                }
            }
            is d -> {
                logInternal("ConsentSdk", state.toString())
                consent.d.launch(block = s_2(consent, state.a, null) as suspend CoroutineScope.() -> Unit)
                h_2.c
            }
            is b, is a_2 -> {
                logInternal("ConsentSdk", state.toString())
                j_2.a
            }
            is c_2 -> {
                logInternal("ConsentSdk", state.toString())
                Log.log(state.a)
                // The same state.a value is both written to Log and wrapped in the returned i_2.
                i_2(state.a)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
