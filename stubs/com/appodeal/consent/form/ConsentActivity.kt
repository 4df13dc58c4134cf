// Stand-in for Appodeal's consent form activity: the static references the consent code clears.
package com.appodeal.consent.form

import android.app.Activity
import com.appodeal.consent.OnConsentFormDismissedListener
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

class ConsentActivity : Activity() {
    companion object {
        @JvmField
        var c: WeakReference<Activity>? = null
        @JvmField
        var b_3: WeakReference<*>? = null
        @JvmField
        var d: OnConsentFormDismissedListener? = null
        @JvmField
        val f = AtomicBoolean()
    }
}
