/*
 * Feeds premium state into the items screen: the view model's premiumInfoState is collected with a
 * LoadCallback, which passes each PremiumInfo and the activity to itemsLoadLambda.
 */
package app.fulltext.install

import androidx.lifecycle.ViewModelProvider
import app.premium.PremiumInfo
import billing.BillingViewModel
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import kotlinx.coroutines.flow.FlowCollector

/** Follows the premium state of the billing view model, as [itemsLoadLambda] applies it. */
internal class ItemsLoadCoroutine(private val activity: ItemsListActivity, private val callback: LoadCallback) {
    suspend fun run() {
        // With the activity as owner, the provider returns the same BillingViewModel instance as
        // other activity-scoped lookups.
        ViewModelProvider(activity)[BillingViewModel::class.java].premiumInfoState.collect(callback)
    }
}

internal class LoadCallback(private val activity: ItemsListActivity, private val kind: Int) : FlowCollector<PremiumInfo> {
    override suspend fun emit(value: PremiumInfo) = itemsLoadLambda(value, activity)
}
