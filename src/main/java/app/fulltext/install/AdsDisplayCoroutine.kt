package app.fulltext.install

import app.premium.PremiumInfo
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Hides the ads views for premium users. Otherwise shows the ads close view and then
 * runs [AdsInitCoroutine] on the default dispatcher.
 */
internal class AdsDisplayCoroutine(
    private val premiumInfo: PremiumInfo,
    private val activity: ItemsListActivity
) {
    suspend fun run() {
        if (premiumInfo.isPremium) {
            withContext(Dispatchers.Main.immediate) {
                HideAdsCoroutine(activity).run()
            }
        } else {
            // The close view is shown before the refresh starts, so it appears even if refreshing
            // is slow.
            withContext(Dispatchers.Main.immediate) {
                ShowAdsCloseViewCoroutine(activity).run()
            }

            // run returns only once the refresh completes on the default dispatcher.
            withContext(Dispatchers.Default) {
                AdsInitCoroutine(activity).run()
            }
        }
    }
}
