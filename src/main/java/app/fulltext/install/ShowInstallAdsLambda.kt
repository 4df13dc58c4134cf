/*
 * Follows the same order as showAdsLambda, but is keyed by an integer session id: two log entries,
 * then logAndDismissLambda on the main thread, then an interstitial ad.
 */
package app.fulltext.install

import app.dravetor.LogMessage
import com.sylerel.medical.app.ads.AdsManager
import logging.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Логирует [sessionId], обновляет [activity] в главном потоке и показывает межстраничную рекламу.
 */
suspend fun showInstallAdsLambda(
    activity: BaseItemListActivity,
    sessionId: Int
) {
    AppLogger.log("BaseItemListActivity", LogMessage(sessionId, 6))
    AppLogger.log("BaseItemListActivity", DeferredMessageAction.startDetailThreadNameAlt)

    // withContext suspends until this main-thread step finishes, so the ad request always comes
    // after it.
    withContext(Dispatchers.Main.immediate) { logAndDismissLambda(activity) }

    AdsManager.getAdsManagerInstance()
        .showInterstitialAds(activity, LogMessage(sessionId, 7))
}
