/*
 * Sets the ads close view visible; AdsDisplayCoroutine runs it on the main dispatcher before
 * starting ad initialisation.
 */
package app.fulltext.install

import android.view.View
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity

/**
 * Makes the ads close view visible.
 */
internal class ShowAdsCloseViewCoroutine(
    private val activity: ItemsListActivity
) {
    fun run()  {
        activity.adsCloseView.visibility = View.VISIBLE
    }
}
