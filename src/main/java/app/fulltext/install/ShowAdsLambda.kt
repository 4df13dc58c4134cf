/*
 * Writes two log entries for the mode, refreshes the activity on the main dispatcher, then
 * requests an interstitial ad. LogMessageLambda gets index 1 for the log entry and 2 for the ad
 * call.
 */
package app.fulltext.install

import com.sylerel.medical.app.ads.AdsManager
import logging.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Логирует [mode], обновляет [activity] в главном потоке и показывает межстраничную рекламу.
 */
suspend fun showAdsLambda(activity: BaseItemListActivity, mode: String) {
    AppLogger.log("BaseItemListActivity", LogMessageLambda(mode, 1))
    AppLogger.log("BaseItemListActivity", DeferredMessageAction.startDetailThreadName)

    // Main.immediate skips redispatch when the caller is already on the main thread.
    withContext(Dispatchers.Main.immediate) { activityRefreshLambda(activity) }

    AdsManager.getAdsManagerInstance()
        .showInterstitialAds(activity, LogMessageLambda(mode, 2))
}
