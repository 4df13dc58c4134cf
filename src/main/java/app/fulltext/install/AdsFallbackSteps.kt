package app.fulltext.install

import android.view.View
import android.view.ViewGroup
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import logging.AppLogger

/** Steps of [AdsLoadCoroutine], the path taken when no banner is to be shown. */
internal class MainThreadAdsCoroutine(private val activity: ItemsListActivity) {
    fun run(): ViewGroup? = activity.findViewById(R.id.adsView)
}

/** The banner frame stays empty, so it is hidden. */
internal class DetailUiState(private val frame: ViewGroup, private val activity: ItemsListActivity) {
    fun run() {
        frame.visibility = View.GONE
    }
}

internal class CloseAdsCoroutine(private val activity: ItemsListActivity) {
    fun run() = AppLogger.log("AdsManager", AdsLogLambda(activity, 6))
}
