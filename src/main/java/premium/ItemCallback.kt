/*
 * Unpacks the four-element list that CombineFunction builds and passes its parts, cast to their
 * types, to the premium screen's updateUI; the value returned is always Unit.
 */
package premium

import app.billing.CategoryEntity
import app.premium.PremiumInfo
import com.android.billingclient.api.Purchase
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity

/** Renders each combined billing state ([CombineFunction]) on the premium screen. */
class ItemCallback(private val activity: PremiumBayActivity) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        // The indexes must follow the order of CombineFunction's listOf.
        val state = value as List<*>
        activity.updateUI(
            state[0] as List<Purchase>, state[1] as PremiumInfo, state[2] as String, state[3] as List<CategoryEntity>
        )
        return Unit
    }
}
