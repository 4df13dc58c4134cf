/*
 * Deferred log texts for the billing repository. Each class is a no-argument function object that
 * only builds its string when invoked. Some take a kind code that picks the wording; the others
 * ignore it.
 */
package app.core

import app.util3.BillingResult
import com.android.billingclient.api.Purchase

/** Log texts of the billing repository. */
class DispatchingCallback(private val kind: Int) : () -> Any {
    override fun invoke(): Any = "processPurchases called"
}

class ProductIdSetTask(private val purchases: Set<Purchase>, private val kind: Int) : () -> Any {
    override fun invoke(): Any = "processPurchases new purchases: " + purchases.map { it.c() }
}

class PurchaseLogMessage(private val purchase: Purchase, private val kind: Int) : () -> Any {
    /**
     * Kind 0 is an unverifiable signature and kind 1 a pending purchase; any other kind, such as
     * 2, reads as already acknowledged.
     */
    override fun invoke(): Any = when (kind) {
        0 -> "Purchase signature could not be checked: " + purchase.c()
        1 -> "Received a pending purchase of " + purchase.c()
        else -> "Purchase already acknowledged: " + purchase.c()
    }
}

class UnknownSkuLogMessage(private val text: String) : () -> Any {
    override fun invoke(): Any = text
}

class LogMessage(private val kind: Int) : () -> Any {
    /**
     * Only kind 4 means the product was missing; every other kind reads as a failed launch.
     */
    override fun invoke(): Any = if (kind == 4) "Could not find the product to purchase" else "launchBillingFlow failed"
}

class MessageSupplier(private val purchases: Set<*>, private val kind: Int) : () -> Any {
    override fun invoke(): Any = "queryPurchasesAsync returned " + purchases.size + " purchases"
}

class BillingErrorMessage(private val result: BillingResult, private val kind: Int) : () -> Any {
    /**
     * Kind 2 prefixes querySkuDetailsAsync and any other kind acknowledgePurchase, followed by the
     * response code and the debug message.
     */
    override fun invoke(): Any = (if (kind == 2) "querySkuDetailsAsync: " else "acknowledgePurchase: ") +
        result.responseCode + " " + result.debugMessage
}
