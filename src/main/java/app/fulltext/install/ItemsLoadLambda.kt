package app.fulltext.install

import app.premium.PremiumInfo
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Загружает элементы для [activity] в фоновом диспетчере.
 */
suspend fun itemsLoadLambda(premiumInfo: PremiumInfo, activity: ItemsListActivity) {
    // Started from Dispatchers.Default, off the caller's thread.
    withContext(Dispatchers.Default) {
        PremiumApplyCoroutine(premiumInfo, activity).run()
    }
}
