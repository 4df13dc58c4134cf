/*
 * Saves each billing Purchase as a VideoEntity row through the given DAO.
 */
package app.helpers

import app.billing.PurchaseDaoBundle
import app.billing.VideoEntity
import com.android.billingclient.api.Purchase

object GeneralParamsMapper {
    @JvmStatic
    fun insertPurchases(dao: PurchaseDaoBundle, purchases: List<Purchase>) {
        // Inserts in list order; an empty list writes nothing.
        for (purchase in purchases) dao.insert(VideoEntity(purchase))
    }
}
