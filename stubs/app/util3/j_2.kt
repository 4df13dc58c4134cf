// Stand-in for Play Billing's acknowledge request (obfuscated callable): the stand-in store accepts it.
package app.util3

import app.core.PurchaseAckCallback
import app.tasks.ConsumeParams
import java.util.concurrent.Callable

class j_2(
    private val client: BillingClient,
    private val params: ConsumeParams,
    private val callback: PurchaseAckCallback,
    private val kind: Int,
) : Callable<Any?> {
    override fun call(): Any? {
        callback.onAcknowledgeResult(BillingResponse.DEFAULT)
        return null
    }
}
