/*
 * A single app-wide billing repository: getInstance builds it once under a lock and starts the
 * store connection. A successful setup queries the ad-removal products and the purchases; any
 * other result hands a DeferredTask to the background executor. Screens read purchases,
 * premiumInfo and skuDetails as LiveData from the LocalBillingDb DAOs, along with errorMessage and
 * adsDisabled.
 */
package com.sylerel.medical.app.billingrepo

import android.app.Activity
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.room.Room
import app.billing.CategoryEntity
import app.common.BackgroundExecutors
import app.core.CallbackAdapter
import app.core.CallbackAdapter2
import app.core.DeferredTask
import app.core.TaskDispatcher
import app.premium.PremiumInfo
import app.util.AppUtils
import app.util3.BillingClient
import app.util3.BillingConnection
import app.util3.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.sylerel.medical.app.billingrepo.localbilling.LocalBillingDb
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper

/**
 * The app's billing: connects to the store, caches the listed products and the purchases in
 * [LocalBillingDb], and grants the ad removal through the app.core billing tasks.
 */
class BillingRepository private constructor(@JvmField val application: Application) {
    @JvmField
    val localBillingDb: LocalBillingDb = LocalBillingDb.instance ?: Room
        .databaseBuilder(application, LocalBillingDb::class.java, "purchase_db")
        .addCallback(LocalBillingDb.defaultMigration)
        .build().also { LocalBillingDb.instance = it }

    @JvmField
    val billingClient = BillingClient(this)

    /**
     * Set back to 1000 ms after each successful setup.
     */
    @JvmField
    var reconnectDelayMs = 1000L

    @JvmField
    val adsRemoveSkus = arrayListOf("com.ads.disable", "sale1")

    @JvmField
    val errorMessage = MutableLiveData("")

    /**
     * Starts from the saved preference, so it has a value before any store answer.
     */
    @JvmField
    val adsDisabled = MutableLiveData(PreferencesHelper.isAdsDisabled(application))

    @JvmField
    val purchaseSelected = MutableLiveData<Boolean>()

    val purchases: LiveData<List<Purchase>> = localBillingDb.purchaseDao().getPurchases().map { rows -> rows.map { it.data } }

    val premiumInfo: LiveData<PremiumInfo?> = localBillingDb.entitlementsDao().getPremiumInfo()

    val skuDetails: LiveData<List<CategoryEntity>> = localBillingDb.skuDetailsDao().getSkuDetails()

    fun connect() {
        // A connection is started only when billingClient.a() returns false.
        if (!billingClient.a()) {
            billingClient.startConnection(BillingConnection(billingClient, ::onBillingSetupFinished))
        }
    }

    private fun onBillingSetupFinished(result: BillingResult) {
        // Code 0 resets the delay and runs both queries; any other code goes to DeferredTask on
        // the background executor.
        if (result.responseCode == 0) {
            reconnectDelayMs = 1000L
            billingClient.querySkuDetailsAsync(adsRemoveSkus, CallbackAdapter2(this, 0)::onSkuDetailsResponse)
            queryPurchasesAsync()
        } else {
            BackgroundExecutors.executor().execute(DeferredTask(this, 0))
        }
    }

    fun queryPurchasesAsync() {
        billingClient.queryPurchasesAsync(CallbackAdapter(this, 0)::queueProductIds)
    }

    /** The store's answer to a purchase attempt. */
    fun onBillingResult(result: BillingResult, purchases: List<Purchase>?) {
        when (result.responseCode) {
            // Code 0 with a null list does nothing; a non-null list is turned into a set, dropping
            // duplicates, for TaskDispatcher. Code 7 re-reads the purchases. Any other code posts
            // debugMessage, which BillingViewModel exposes as billingError.
            0 -> if (purchases != null) BackgroundExecutors.executor().execute(TaskDispatcher(this, purchases.toSet(), 0))
            7 -> queryPurchasesAsync()
            else -> errorMessage.postValue(result.debugMessage)
        }
    }

    fun launchBillingFlow(activity: Activity, skuDetails: CategoryEntity) {
        billingClient.launchBillingFlow(activity, SkuDetails(skuDetails.originalJson ?: "{}"))
    }

    companion object {
        @Volatile
        private var instance: BillingRepository? = null

        @JvmStatic
        fun getInstance(): BillingRepository = instance ?: synchronized(this) {
            instance ?: BillingRepository(AppUtils.getApp()).also {
                instance = it
                it.connect()
            }
        }
    }
}
