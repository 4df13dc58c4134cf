/*
 * Shows an interstitial ad at most once per three-second window, with the window shared across
 * screens through DetailViewModel.lastTime. The mutex serialises concurrent calls, so a second
 * caller waits and then sees the updated timestamp.
 */
package app.detail

import android.os.SystemClock
import app.dravetor.IndexedLambda
import logging.AppLogger
import app.util.OpenLinkEvent
import com.sylerel.medical.app.ads.AdsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shows an interstitial ad while holding the screen's mutex.
 * Nothing is shown if the last attempt was at most 3 seconds ago.
 */
suspend fun InterstitialAdCoroutine(activity: BaseDetailActivity, callback: OpenLinkEvent): Unit {
    AppLogger.log("BaseDetailActivity_V2", LogMessageSupplier.LOG_MESSAGE_0)
    val mutex = activity.mutex
    mutex.lock()
    try {
        val start = SystemClock.elapsedRealtime()
        // Example: last attempt at 10000 ms and now 12500 ms gives a difference of 2500, so
        // nothing is shown.
        if (start - DetailViewModel.lastTime > 3000) {
            AppLogger.log("BaseDetailActivity_V2", ElapsedTimeLogger(start))
            DetailViewModel.lastTime = SystemClock.elapsedRealtime()
            val dispatcher = Dispatchers.Main.immediate
            withContext(dispatcher) {
                ShowLoadingSuspendLambda(activity)()
            }
            val adsManager = AdsManager.getAdsManagerInstance()
            adsManager.showInterstitialAds(activity, IndexedLambda(callback, 3))
        }
    } finally {
        // Unlocks even on cancellation or exception.
        mutex.unlock()
    }
}
