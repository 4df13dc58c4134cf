/*
 * A function object whose invoke branches on the integer kind fixed at construction. Kind 0 shows
 * a toast built from the string resource watch_later_remove_error. Kind 1 forwards a click-track
 * listener, along with fields read from the receiver, to the object returned by h3_2.c(). Kinds 2
 * to 4, and every other value, fill a JSON builder from the receiver. Both receiver and callback
 * are cast unchecked to the types that branch expects, so a mismatched pair throws
 * ClassCastException when invoke runs, not at construction.
 */
package app.ui

import com.sylerel.medical.app.R
import android.view.View
import android.widget.Toast
import app.util.AppUtils
import com.appodeal.ads.J1_2
import com.appodeal.ads.K2_2
import com.appodeal.ads.Q_2
import com.appodeal.ads.adapters.admobmediation.customevent.AppHelpers
import com.appodeal.ads.ext.JsonArrayBuilder
import com.appodeal.ads.ext.JsonObjectBuilder
import com.appodeal.ads.ext.jsonObject
import com.appodeal.ads.h3_2
import com.appodeal.ads.m2
import com.appodeal.ads.modules.common.internal.service.ServiceInfo
import com.appodeal.ads.networking.binders.a_2
import com.appodeal.ads.unified.UnifiedAdCallbackClickTrackListener
import com.appodeal.ads.v3_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * kind selects the branch in invoke; any value outside 0 to 4 falls to the last branch, which
 * expects an a_2 receiver.
 */
class CallbackLambda(private val receiver: Any, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(callback: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 needs a Throwable as callback and a View as receiver, whose lifecycle
                // scope delays the toast until that view is resumed.
                val cause = callback as Throwable
                // Show the error as a toast once the view's lifecycle is resumed
                AppHelpers.viewLifecycleScope(receiver as View).launchWhenResumed {
                    val resources = AppUtils.getAppContext().resources
                    val message = cause.message
                    // A null exception message is replaced with "Unknown error", so the format
                    // argument is never null.
                    val text = resources.getString(R.string.watch_later_remove_error, message ?: "Unknown error")
                    // Main.immediate runs the block without redispatching when the coroutine is
                    // already on the main thread, which Toast.show requires.
                    withContext(Dispatchers.Main.immediate) {
                        val context = AppUtils.getAppContext()
                        Toast.makeText(context, text, Toast.LENGTH_LONG).show()
                    }
                }
            }
            1 -> {
                val listener = callback as UnifiedAdCallbackClickTrackListener
                val tracker = receiver as v3_2
                val clickUrlLoader: K2_2 = h3_2.c()
                val ad: Q_2 = tracker.a
                clickUrlLoader.d(ad.a, ad, ad.r, listener)
            }
            2 -> {
                val builder = callback as JsonArrayBuilder
                val session = (receiver as J1_2).e.e()
                // A null session or a null record list leaves the builder untouched.
                if (session != null) {
                    val records = session.c
                    if (records != null) {
                        // takeIf turns an empty list into null, so putValues is called only when
                        // there is at least one record.
                        val list = records.map { jsonObject(m2(it, 0)) }.takeIf { it.isNotEmpty() }
                        if (list != null) {
                            builder.putValues(list)
                        }
                    }
                }
            }
            3 -> {
                val builder = callback as JsonObjectBuilder
                // Every key must be a String or the cast throws partway, leaving earlier entries
                // already written; values are passed as they stand.
                for (entry in (receiver as HashMap<*, *>).entries) {
                    builder.hasValue(entry.key as String, entry.value)
                }
            }
            4 -> {
                val builder = callback as JsonObjectBuilder
                val serviceInfo = receiver as ServiceInfo
                // Writes three keys: "ver", "sdk" and "initialized".
                builder.hasValue("ver", serviceInfo.buildVersion)
                builder.hasValue("sdk", serviceInfo.sdkVersion)
                builder.hasValue("initialized", serviceInfo.isInitialized)
            }
            else -> {
                // Fallback for any kind not matched above; writes only "ver" and "sdk".
                val builder = callback as JsonObjectBuilder
                val versions = receiver as a_2
                builder.hasValue("ver", versions.a)
                builder.hasValue("sdk", versions.b)
            }
        }
    }
}
