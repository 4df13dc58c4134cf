/*
 * Uses GONE for the ads close view and the ads container so they take no layout space, then calls
 * reportConsentFailure with two nulls.
 */
package app.fulltext.install

import android.view.View
import android.view.ViewGroup
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity

/**
 * Hides the ads close view and the ads container.
 */
internal class HideAdsCoroutine(
    private val activity: ItemsListActivity
) {

    /**
     * Touches views directly, so it must run on the main thread.
     */
    fun run() {
        activity.adsCloseView.visibility = View.GONE
        activity.findViewById<ViewGroup>(R.id.adsView).visibility = View.GONE
        activity.reportConsentFailure(null, null)
    }
}
