// Stand-in for Appodeal's UMP bridge: turns a UMP form error into a consent manager error.
package com.appodeal.consent.ump

import com.appodeal.consent.ConsentManagerError
import com.google.android.ump.FormError

object k_2 {
    @JvmStatic
    fun a(error: FormError) = ConsentManagerError("UMP form error ${error.errorCode}: ${error.message}")
}
