// Stand-in for the install-referrer library's service connection (renamed in the app's inlined copy).
package w

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import app.util4.MixedHelper
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import H2.C_2

class a_2(private val client: C_2, private val listener: MixedHelper) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        client.c = IGetInstallReferrerService.Stub.b(binder)
        client.a = 2
        listener.handleInstallReferrer(0)
    }

    /**
     * The library also calls the listener's onInstallReferrerServiceDisconnected here, but this
     * stub tells the listener nothing.
     */
    override fun onServiceDisconnected(name: ComponentName?) {
        client.c = null
        client.a = 0
    }
}
