package com.sylerel.medical.app.ui.mainscreen

import app.fulltext.install.AdsInitCoroutine
import app.fulltext.install.HideAdsCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Shows the main screen's banner; a click on the ads close view (premium) hides the ads. */
suspend fun showAds2FromCoroutine(activity: ItemsListActivity) {
    withContext(Dispatchers.Main.immediate) {
        activity.adsCloseView.setOnClickListener { HideAdsCoroutine(activity).run() }
    }
    AdsInitCoroutine(activity).run()
}
