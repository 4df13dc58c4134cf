// Stand-in for the install-referrer library's log helper (renamed in the app's inlined copy).
package R2

import com.android.installreferrer.commons.InstallReferrerCommons

object b {
    @JvmStatic
    fun l(message: String) = InstallReferrerCommons.logWarn("InstallReferrerClient", message)
}
