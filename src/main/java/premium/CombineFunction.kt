package premium

import app.premium.PremiumInfo

/**
 * Combines the premium screen's four billing sources (purchases, premium info, billing error,
 * products) into one list; a source without a value yet counts as empty.
 */
class CombineFunction : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(purchases: Any?, premiumInfo: Any?, error: Any?, skuDetails: Any?): Any? =
        listOf(purchases ?: emptyList<Any>(), premiumInfo ?: PremiumInfo(false), error ?: "", skuDetails ?: emptyList<Any>())

    companion object {
        @JvmField
        val INSTANCE = CombineFunction()
    }
}
