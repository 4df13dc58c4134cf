package app.fulltext.install

import app.premium.PremiumInfo
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Загружает элементы для [activity] в фоновом диспетчере.
 */
suspend fun itemsLoadLambda(premiumInfo: PremiumInfo, activity: ItemsListActivity) {
    // ItemsLoader is constructed on Dispatchers.Default, off the caller's thread.
    withContext(Dispatchers.Default) {
        ItemsLoader(premiumInfo, activity)
    }
}
