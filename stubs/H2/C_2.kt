// Stand-in for the install-referrer library's client (renamed in the app's inlined copy): its state and binding, over the served library's AIDL and ReferrerDetails.
package H2

import android.content.Context
import android.content.ServiceConnection
import android.os.Bundle
import com.android.installreferrer.api.ReferrerDetails
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService

class C_2(context: Context) {
    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    @JvmField var a = 0
    @JvmField val b_3: Any = context.applicationContext
    @JvmField var c: IGetInstallReferrerService? = null
    @JvmField var d: ServiceConnection? = null

    fun b() {
        a = 3
        d?.let { (b_3 as Context).unbindService(it) }
        d = null
        c = null
    }

    fun c(): D_2 {
        val service = c
        check(a == 2 && service != null) { "Service not connected. Please start a connection before using the service." }
        return D_2(service.c(Bundle().apply { putString("package_name", (b_3 as Context).packageName) }))
    }
}

class D_2(bundle: Bundle) : ReferrerDetails(bundle) {
    fun m(): String = installReferrer
}
