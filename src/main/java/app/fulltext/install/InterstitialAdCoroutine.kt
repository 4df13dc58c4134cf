/*
 * Shows the loading bar on the main thread, then asks the ads manager to show an interstitial ad
 * over the activity with the link info.
 */
package app.fulltext.install

import app.detail.LinkInfo
import app.dravetor.IndexedLambda
import com.sylerel.medical.app.ads.AdsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InterstitialAdCoroutine(
    private val viewModel: BaseItemListActivity,
    private val linkInfo: LinkInfo
) {
    suspend fun run() {
        // Main.immediate skips re-dispatching when already on the main thread.
        withContext(Dispatchers.Main.immediate) {
            ViewModelRefreshCoroutine(viewModel).run()
        }
        AdsManager.getAdsManagerInstance().showInterstitialAds(
            viewModel,
            IndexedLambda(
                linkInfo,
                9
            )
        )
    }
}
