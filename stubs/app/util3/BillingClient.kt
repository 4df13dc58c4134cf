// Stand-in for Play Billing's client (BillingClientImpl, obfuscated name). There is no store here:
// it lists the products asked for with a price and answers unpaid, so a purchase attempt ends
// without a purchase. Only a test's own call of setTestPurchases makes it report purchases.
package app.util3

import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.dispatch.CallbackTask
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.sylerel.medical.app.billingrepo.BillingRepository
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future
import org.json.JSONObject

class BillingClient(listener: BillingRepository) {
    @JvmField val broadcastManager = BroadcastManager(BroadcastListenerHolder(listener))
    @JvmField var connectionState = 0
    @JvmField var service: Any? = null
    @JvmField val k = true
    private val executor = Executors.newSingleThreadExecutor()
    private val handler = Handler(Looper.getMainLooper())

    fun a(): Boolean = connectionState == 2 && service != null

    fun b(): Handler = handler

    fun d(): BillingResult = if (a()) BillingResult(6, "Internal error.") else BillingResponse.DISCONNECTED

    fun f(task: Callable<*>, timeoutMs: Long, onTimeout: Runnable?, handler: Handler): Future<*>? {
        val future = executor.submit(task)
        handler.postDelayed(CallbackTask(future, onTimeout, 22), (timeoutMs * 0.95).toLong())
        return future
    }

    /**
     * Unlike Play Billing, which binds to the Play Store and reports setup later, this stub marks
     * itself connected and calls the listener at once, on the caller's thread, with response code
     * 0.
     */
    fun startConnection(connection: BillingConnection) {
        connectionState = 2
        service = this
        connection.deliver(BillingResponse.DEFAULT)
    }

    /**
     * Only products in the fixed price table are listed, as type inapp, and other ids are dropped,
     * where Play Billing asks the store.
     */
    fun querySkuDetailsAsync(skus: List<String>, listener: (BillingResult, ArrayList<*>?) -> Unit) {
        executor.execute {
            val listed = skus.mapNotNullTo(ArrayList()) { sku ->
                prices[sku]?.let { SkuDetails(JSONObject().put("productId", sku).put("type", "inapp").put("price", it).toString()) }
            }
            listener(BillingResponse.DEFAULT, listed)
        }
    }

    fun queryPurchasesAsync(listener: (List<Purchase>) -> Unit) {
        executor.execute { listener(testPurchases) }
    }

    fun launchBillingFlow(activity: Activity, details: SkuDetails) {
        val bought = testPurchases.filter { details.sku in it.c() }
        if (bought.isEmpty()) {
            handler.post(CallbackTask(this, BillingResult(3, "Billing is unavailable: no purchase was made."), 23))
        } else {
            handler.post { (broadcastManager.c.listener as BillingRepository).onBillingResult(BillingResponse.DEFAULT, bought) }
        }
    }

    class BroadcastManager(@JvmField val c: BroadcastListenerHolder)

    companion object {
        private val prices = mapOf("com.ads.disable" to "$2.99", "sale1" to "$1.49")

        @Volatile
        private var testPurchases: List<Purchase> = emptyList()

        /** Test hook: the purchases the store reports from now on. */
        @JvmStatic
        fun setTestPurchases(purchases: List<Purchase>) {
            testPurchases = purchases
        }
    }
}

class BroadcastListenerHolder(@JvmField val listener: Any?) {
    companion object {
        @JvmField var state = 0
    }
}

class BillingConnection(@JvmField val client: BillingClient, private val listener: (BillingResult) -> Unit) {
    fun deliver(result: BillingResult) = listener(result)
}
