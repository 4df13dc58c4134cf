package premium

import com.sylerel.medical.app.billingrepo.BillingRepository
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Asks the store again for the purchases, so the premium screen shows the current state. */
class PurchaseSyncCoroutine(private val kind: Int, private val completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        BillingRepository.getInstance().queryPurchasesAsync()
    }
}
