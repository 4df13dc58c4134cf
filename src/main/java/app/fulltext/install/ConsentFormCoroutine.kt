/*
 * Asks the User Messaging Platform to load a consent form for the activity, passing kind-numbered
 * callback adapters for load success and load failure.
 */
package app.fulltext.install

import com.google.android.ump.UserMessagingPlatform
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import app.core.CallbackAdapter
import app.core.CallbackAdapter2

 class ConsentFormCoroutine(private val activity: ItemsListActivity) {
    suspend fun load() {
        UserMessagingPlatform.loadConsentForm(
            activity,
            CallbackAdapter(activity, 4),
            CallbackAdapter2(activity, 3),
        )
    }
}
