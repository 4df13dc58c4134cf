package app.fulltext.install

import app.premium.PremiumInfo
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** With premium the ads view is closed, as the billing observer does. */
class PremiumApplyCoroutine(private val info: PremiumInfo, private val activity: ItemsListActivity) {
    suspend fun run() = withContext(Dispatchers.Main) {
        if (info.isPremium) activity.adsCloseView.performClick()
    }
}
