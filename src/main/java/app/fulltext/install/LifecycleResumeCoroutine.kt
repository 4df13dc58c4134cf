package app.fulltext.install

import app.ui.IdType
import app.util.AppUtils
import com.sylerel.medical.app.ads.AdsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.DetailIdEvent

/** Shows the loading bar and the interstitial, then asks for the title's detail page. */
class LifecycleResumeCoroutine(private val event: IdType, private val activity: BaseItemListActivity) {
    suspend fun run() {
        withContext(Dispatchers.Main.immediate) { activity.showLoadingBar() }
        AdsManager.getAdsManagerInstance().showInterstitialAds(activity) {
            AppUtils.getEventBus().postSticky(DetailIdEvent(event.id!!))
        }
    }
}
