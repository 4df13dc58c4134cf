/*
 * Merges purchase flags and Play price details into one row per sku.
 */
package app.skus

import app.billing.BillingDaoBundle
import app.billing.CategoryEntity
import com.android.billingclient.api.SkuDetails

/** Product rows of the sku details DAO; callers run these inside a transaction. */
object AdTypeMapper {
    @JvmStatic
    fun setCanPurchase(dao: BillingDaoBundle, sku: String, canPurchase: Boolean) {
        val row = dao.getById(sku)
        // A known sku keeps its price and JSON and changes only the flag; an unknown sku gets an
        // empty price and null JSON.
        dao.insert(row?.copy(canPurchase = canPurchase) ?: CategoryEntity(sku, "", canPurchase, null))
    }

    @JvmStatic
    fun insertSkuDetails(dao: BillingDaoBundle, details: SkuDetails) {
        // An earlier flag is kept, so false stays false after a price refresh; an unseen sku
        // defaults to true.
        val canPurchase = dao.getById(details.sku)?.canPurchase ?: true
        dao.insert(CategoryEntity(details.sku, details.price, canPurchase, details.originalJson))
    }
}
