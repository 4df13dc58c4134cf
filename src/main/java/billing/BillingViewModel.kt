package billing

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.billing.CategoryEntity
import app.fulltext.install.FilterStateCollector
import app.premium.PremiumInfo
import com.android.billingclient.api.Purchase
import com.sylerel.medical.app.billingrepo.BillingRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/** Billing state for the screens: premium (ads off), purchases, products and the last billing error. */
class BillingViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = BillingRepository.getInstance()

    val liveData: LiveData<Boolean> = repository.adsDisabled
    val purchases: LiveData<List<Purchase>> = repository.purchases
    val premiumInfo: LiveData<PremiumInfo?> = repository.premiumInfo
    val billingError: LiveData<String> = repository.errorMessage
    val skuDetails: LiveData<List<CategoryEntity>> = repository.skuDetails
    val premiumInfoState = MutableStateFlow(PremiumInfo(false))

    init {
        // A screen opened anew starts without the error of an earlier purchase attempt.
        repository.errorMessage.value = ""
        // premiumInfoState follows the billing database while this view model lives.
        viewModelScope.launch { premiumInfo.asFlow().filterNotNull().collect(FilterStateCollector(this@BillingViewModel, 2)) }
    }
}
