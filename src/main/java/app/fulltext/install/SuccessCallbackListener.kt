/*
 * Sends both a Tasks success result and a value passed to c to the same callback, so one lambda
 * serves either interface.
 */
package app.fulltext.install

import com.appodeal.ads.adapters.iab.utils.a_2
import com.appodeal.ads.adapters.iab.utils.b
import com.google.android.gms.tasks.OnSuccessListener

class SuccessCallbackListener(val callback: (Any?) -> Unit) : OnSuccessListener<Any?>, b {
    override fun c(value: a_2?) {
        callback(value)
    }

    override fun onSuccess(result: Any?) {
        callback(result)
    }

    override fun b() {
    }

    override fun a() {
    }
}
