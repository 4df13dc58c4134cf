/*
 * Shows an interstitial ad at most once per 3 seconds across all callers, because the timestamp is
 * shared on DetailViewModel.
 */
package app.detail

import android.os.SystemClock
import app.dravetor.LogMessage
import com.sylerel.medical.app.ads.AdsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShowInterstitialSuspendLambda(
    private val activity: BaseDetailActivity,
    private val requestCode: Int,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Ignore requests coming less than 3 seconds after the previous one
        if (SystemClock.elapsedRealtime() - DetailViewModel.lastInterstitialTime <= 3000L) return
        // The time is recorded before the ad is requested, so a failed show still blocks the next
        // 3 seconds.
        DetailViewModel.lastInterstitialTime = SystemClock.elapsedRealtime()
        withContext(Dispatchers.Main.immediate) {
            ShowLoadingSuspendLambda(activity).invoke()
        }
        AdsManager.Companion.getAdsManagerInstance()
            .showInterstitialAds(activity, LogMessage(requestCode, 5))
    }
}
