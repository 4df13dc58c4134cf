/*
 * Adapts one function to both a Play services success listener and an Activity result callback,
 * passing each result to it unchanged.
 */
package app.deeplink

import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.tasks.OnSuccessListener

class CallbackListener(private val callback: Function1<Any?, Unit>) : OnSuccessListener<Any?>, ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        callback(result)
    }

    override fun onSuccess(result: Any?) {
        callback(result)
    }
}
