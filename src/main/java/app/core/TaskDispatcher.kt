/*
 * Dispatches a deferred action that takes two inputs: run() switches on kind, casts target and
 * argument to the types that kind expects, and does the work on the calling thread. The largest
 * branches belong to the billing flow. Kind 0 rebuilds local purchase state from a set of
 * purchases. For valid purchases already marked acknowledged, it queues a new kind 2 dispatcher on
 * a background executor. Kind 1 stores product details, and kind 2 grants or refuses the
 * ad-removal entitlement for one purchase. The other kinds forward the pair to a library callback
 * or static helper, and every kind outside 0 to 28 unrenders an ad view.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import android.adservices.topics.GetTopicsRequest
import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool
import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.core.content.res.ResourcesCompat
import androidx.room.MultiInstanceInvalidationClient
import androidx.window.embedding.SplitInfo
import androidx.room.RoomDatabase
import androidx.room.TransactionExecutor
import androidx.window.embedding.ExtensionEmbeddingBackend
import androidx.window.layout.adapter.sidecar.SidecarWindowBackend
import androidx.window.layout.WindowLayoutInfo

import app.billingdb.EntityInsertAdapter
import app.premium.PremiumInfo
import app.billingdb.SharedDeleteStatement
import app.util.AdsDisabledEvent
import org.greenrobot.eventbus.EventBus
import app.helpers.GeneralParamsMapper
import app.strings.StringFormatter
import logging.AppLogger
import app.common.BackgroundExecutors
import app.messages.StringTask
import app.results.SerializableTask
import app.tasks.TaskRunnable
import app.skus.AdTypeMapper
import app.tasks.ConsumeParams
import app.util2.AppUtils

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.applovin.impl.sdk.AppLovinAdServiceImpl
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.sdk.q_2
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.u9
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener
import com.applovin.mediation.adapters.NimbusMediationAdapter
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinBidTokenCollectionListener
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.appodeal.ads.B0_2
import com.appodeal.ads.C2_2
import com.appodeal.ads.J_2
import com.appodeal.ads.TestActivity
import com.appodeal.ads.f0_2
import com.appodeal.ads.y2_2
import com.appodeal.ads.utils.Log
import com.google.android.gms.internal.play_billing.zzb
import com.sylerel.medical.app.billingrepo.BillingRepository
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.unity3d.services.store.core.api.Store

import java.io.IOException
import java.io.Serializable
import java.util.ArrayList

import app.util3.j_2
import app.util3.n_2

/**
 * Runs one of several deferred operations, selected by [kind], on [target] with [argument].
 */
class TaskDispatcher(
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
    @JvmField val kind: Int,
) : Runnable {
    /**
     * Casts to generic types such as Set, ArrayList and List are unchecked. A wrong element type
     * therefore fails only when an element is used, not at the cast.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val repo = target as BillingRepository
                AppLogger.info("BillingRepository", DispatchingCallback(2))
                // Kind 0 empties the entitlement table and the purchase table before rebuilding
                // from argument. Each delete runs in its own transaction, so a failure rolls back
                // only that delete.
                val database = repo.localBillingDb
                val entitlementDao = database.entitlementsDao()
                val room = entitlementDao.database as RoomDatabase
                // Fails fast if a suspending Room transaction is open on this thread, before the
                // blocking transaction below starts.
                room.assertNotSuspendingTransaction()
                val deleteStatement = entitlementDao.deleteStatement as SharedDeleteStatement
                // The pooled statement is acquired before the transaction and returned in the
                // finally block. It is released whether or not the delete throws.
                val statement = deleteStatement.acquire()
                room.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    // Without setTransactionSuccessful, endTransaction rolls the delete back.
                    room.setTransactionSuccessful()
                } finally {
                    room.endTransaction()
                    deleteStatement.release(statement)
                }
                val selectedEntitlementDao = database.purchaseDao()
                val selectedRoom = selectedEntitlementDao.database as RoomDatabase
                selectedRoom.assertNotSuspendingTransaction()
                val selectedDeleteStatement = selectedEntitlementDao.deleteAllStatement as SharedDeleteStatement
                val selectedStatement = selectedDeleteStatement.acquire()
                selectedRoom.beginTransaction()
                try {
                    selectedStatement.executeUpdateDelete()
                    selectedRoom.setTransactionSuccessful()
                } finally {
                    selectedRoom.endTransaction()
                    selectedDeleteStatement.release(selectedStatement)
                }
                // Marks every ad-removal SKU as purchasable again. Kind 2 sets the flag back to
                // false once a matching purchase is confirmed.
                for (sku in repo.adsRemoveSkus as ArrayList<String>) {
                    val linkDao = database.skuDetailsDao()
                    val linkRoom = linkDao.database as RoomDatabase
                    linkRoom.beginTransaction()
                    try {
                        AdTypeMapper.setCanPurchase(linkDao, sku, true)
                        linkRoom.setTransactionSuccessful()
                    } finally {
                        linkRoom.endTransaction()
                    }
                }
                // An empty set takes the else branch at the end. That branch clears the
                // ads-disabled preference and still posts true to purchaseSelected.
                val purchases = argument as Set<Purchase>
                if (purchases.isNotEmpty()) {
                    val validPurchases = ArrayList<Purchase>()
                    val allPurchases = ArrayList<Purchase>()
                    AppLogger.info("BillingRepository", ProductIdSetTask(purchases, 0))
                    for (purchase in purchases) {
                        // a() is compared with 1 and 2. Purchases with a() of 1 are kept only if
                        // verifyPurchaseSignature passes. Those with 2 are stored without a check.
                        // Any other value is dropped from both lists.
                        if (purchase.a() == 1) {
                            try {
                                if (AppUtils.verifyPurchaseSignature(purchase.a, purchase.b)) {
                                    validPurchases.add(purchase)
                                    allPurchases.add(purchase)
                                }
                            } catch (exception: IOException) {
                                // An IOException from verification logs the purchase and leaves it
                                // out of both lists.
                                AppLogger.error("BillingRepository", exception, PurchaseLogMessage(purchase, 0))
                            }
                        } else if (purchase.a() == 2) {
                            AppLogger.info("BillingRepository", PurchaseLogMessage(purchase, 1))
                            allPurchases.add(purchase)
                        }
                    }
                    val selectedEntitlementDaoInner = database.purchaseDao()
                    val selectedRoomInner = selectedEntitlementDaoInner.database as RoomDatabase
                    selectedRoomInner.beginTransaction()
                    try {
                        // allPurchases holds the verified a() 1 purchases plus every a() 2
                        // purchase, but only validPurchases go on to acknowledgement. For example,
                        // one verified item plus one a() 2 item store two rows, but only one is
                        // processed below.
                        GeneralParamsMapper.insertPurchases(selectedEntitlementDaoInner, allPurchases)
                        selectedRoomInner.setTransactionSuccessful()
                    } finally {
                        selectedRoomInner.endTransaction()
                    }
                    for (purchase in validPurchases) {
                        // A missing acknowledged key counts as true. Such a purchase is treated as
                        // already acknowledged and goes straight to the kind 2 entitlement step on
                        // a background executor.
                        if (purchase.c.optBoolean("acknowledged", true)) {
                            AppLogger.info("BillingRepository", PurchaseLogMessage(purchase, 2))
                            val acknowledgedPurchase = purchase
                            BackgroundExecutors.executor().execute(TaskDispatcher(repo, acknowledgedPurchase, 2))
                            continue
                        }
                        // A purchase that still needs acknowledging must carry a token. A null
                        // token throws, and run() stops for the rest of the list.
                        val token = purchase.b() ?: throw IllegalArgumentException("Purchase token must be set")
                        val params = ConsumeParams(0)
                        params.purchaseToken = token
                        val billingClient = repo.billingClient
                        val callback = PurchaseAckCallback(repo, purchase, 0)
                        // Each guard reports a ready-made result to the callback instead of
                        // calling the client: a() false, an empty token, or k false. Otherwise f()
                        // receives the request, a 30000 ms timeout and a timeout runnable. A null
                        // return reports the result of d().
                        if (!billingClient.a()) {
                            val response = n_2.k
                            callback.onAcknowledgeResult(response)
                        } else if (TextUtils.isEmpty(params.purchaseToken)) {
                            zzb.zzj("BillingClient", "Please provide a valid purchase token.")
                            val response = n_2.h
                            callback.onAcknowledgeResult(response)
                        } else if (!billingClient.k) {
                            val response = n_2.b
                            callback.onAcknowledgeResult(response)
                        } else if (billingClient.f(
                                j_2(billingClient, params, callback, 2),
                                30000L,
                                TaskRunnable(callback, 25),
                                billingClient.b()
                            ) == null
                        ) {
                            val response = billingClient.d()
                            callback.onAcknowledgeResult(response)
                        }
                    }
                } else {
                    // With no purchases, the ads-disabled preference is saved as false.
                    val disableAds = PreferencesHelper.Purchase.DISABLE_ADS
                    val app = repo.application
                    PreferencesHelper.savePurchase(app, disableAds, false)
                    repo.purchaseSelected.postValue(true)
                }
            }
            1 -> {
                // Kind 1 writes one product-details record inside its own transaction.
                val productDetails = argument as SkuDetails
                val database = (target as BillingRepository).localBillingDb
                val linkDao = database.skuDetailsDao()
                val room = linkDao.database as RoomDatabase
                room.beginTransaction()
                try {
                    AdTypeMapper.insertSkuDetails(linkDao, productDetails)
                    room.setTransactionSuccessful()
                } finally {
                    room.endTransaction()
                }
            }
            2 -> {
                val repo = target as BillingRepository
                val purchase = argument as Purchase
                // Only the first product id of the purchase is matched against the ad-removal
                // SKUs. A purchase with no ids uses an empty string instead.
                val skuItemObj = if (purchase.c().isEmpty()) {
                    ""
                } else {
                    purchase.c()[0] as String
                }
                val adsRemoveSkus = repo.adsRemoveSkus
                val contains = adsRemoveSkus.contains(skuItemObj)
                val mutablePurchaseSelected = repo.purchaseSelected
                val application = repo.application
                if (contains) {
                    // A matching SKU stores an entitlement row, saves the ads-disabled preference
                    // and marks every ad-removal SKU as not purchasable.
                    val record = PremiumInfo(true)
                    val database = repo.localBillingDb
                    val entitlementDao = database.entitlementsDao()
                    val room = entitlementDao.database as RoomDatabase
                    room.assertNotSuspendingTransaction()
                    room.beginTransaction()
                    try {
                        (entitlementDao.insertAdapter as EntityInsertAdapter).insert(record)
                        room.setTransactionSuccessful()
                    } finally {
                        room.endTransaction()
                    }
                    // This is read before the save on the next line. As a result, the sticky
                    // AdsDisabledEvent is posted only when ads change from enabled to disabled.
                    // Delivering the same purchase again posts nothing.
                    val alreadyOwned = PreferencesHelper.isAdsDisabled(application)
                    PreferencesHelper.savePurchase(application, PreferencesHelper.Purchase.DISABLE_ADS, true)
                    for (sku in adsRemoveSkus as ArrayList<String>) {
                        val linkDao = database.skuDetailsDao()
                        val linkRoom = linkDao.database as RoomDatabase
                        linkRoom.beginTransaction()
                        try {
                            AdTypeMapper.setCanPurchase(linkDao, sku, false)
                            linkRoom.setTransactionSuccessful()
                        } finally {
                            linkRoom.endTransaction()
                        }
                    }
                    TrackerUtils.custom_inapp_purcache()
                    mutablePurchaseSelected.postValue(true)
                    if (!alreadyOwned) {
                        val bus = EventBus.getDefault()
                        // The event is sticky, so subscribers that register after this post still
                        // receive it.
                        bus.postSticky(AdsDisabledEvent())
                    }
                } else {
                    // An unmatched SKU clears the ads-disabled preference, publishes this message
                    // to errorMessage and posts false to purchaseSelected.
                    val notice = StringFormatter.concat("unknow SKU:", skuItemObj)
                    AppLogger.warn("BillingRepository", UnknownSkuLogMessage(notice))
                    val disableAds = PreferencesHelper.Purchase.DISABLE_ADS
                    PreferencesHelper.savePurchase(application, disableAds, false)
                    repo.errorMessage.postValue(notice)
                    mutablePurchaseSelected.postValue(false)
                }
            }
            3 -> Store.a(target as Int?, argument as String?)
            4 -> SerializableTask.deliver(target as SerializableTask?, argument as Serializable?)
            5 -> StringTask.handle(target as StringTask?, argument as String?)
            // The served libraries keep kinds 6 and 7 in private methods, so only their casts remain.
            6 -> { target as TrustedWebActivityServiceConnectionPool?; argument as Uri? }
            7 -> { target as ViewTransition?; argument as Array<View>? }
            // argument is cast to a non-null Typeface, so a null font throws unless the callback
            // itself is null. A null callback skips the cast.
            8 -> (target as ResourcesCompat.FontCallback?)?.onFontRetrieved(argument as Typeface)
            // The array is spread into the vararg. A null target or tracker skips the call, and
            // the argument is never cast in that case.
            9 -> (target as MultiInstanceInvalidationClient?)?.invalidationTracker?.notifyObserversByTableNames(*(argument as Array<String>))
            // The finally block hands the executor its next queued task even when this runnable
            // throws. One failing task therefore does not stall the queue.
            10 -> try { (target as Runnable?)?.run() } finally { (argument as TransactionExecutor?)?.scheduleNext() }
            // Both wrapper kinds forward to the wrapped callback. A null wrapper or callback drops
            // the update without casting argument.
            11 -> (target as ExtensionEmbeddingBackend.SplitListenerWrapper?)?.callback?.accept(argument as List<SplitInfo>)
            12 -> (target as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper?)?.callback?.accept(argument as WindowLayoutInfo)
            13 -> AppLovinAdServiceImpl.a(target as AppLovinAdServiceImpl?, argument as u9?)
            14 -> com.applovin.impl.sdk.g_2.j(target as com.applovin.impl.sdk.g_2?, argument as View?)
            15 -> com.applovin.impl.sdk.j_2.d(target as com.applovin.impl.sdk.j_2?, argument as Activity?)
            16 -> com.applovin.impl.sdk.j_2.c(target as com.applovin.impl.sdk.j_2?, argument as String?)
            17 -> com.applovin.impl.sdk.k_2.t(target as com.applovin.impl.sdk.k_2?, argument as AppLovinSdkInitializationConfiguration?)
            18 -> com.applovin.impl.sdk.l_2.a(target as com.applovin.impl.sdk.l_2?, argument as AppLovinBidTokenCollectionListener?)
            19 -> com.applovin.impl.sdk.m_2.a(target as com.applovin.impl.sdk.m_2?, argument as AppLovinBidTokenCollectionListener?)
            20 -> com.applovin.impl.sdk.nativeAd.b.e(target as com.applovin.impl.sdk.nativeAd.b?, argument as AppLovinNativeAdImpl?)
            21 -> q_2.a(target as q_2?, argument as Long?)
            22 -> ImageViewUtils.b(target as ImageView?, argument as Bitmap?)
            23 -> com.applovin.impl.sdk.w_2.e(target as com.applovin.impl.sdk.w_2?, argument as GetTopicsRequest?)
            24 -> com.applovin.impl.sdk.w_2.c(target as com.applovin.impl.sdk.w_2?, argument as String?)
            25 -> com.applovin.impl.sdk.w_2.d(target as com.applovin.impl.sdk.w_2?, argument as List<*>?)
            26 -> AppLovinAdapterAdViewListener.a(target as AppLovinAdapterAdViewListener?, argument as AppLovinAd?)
            27 -> NimbusMediationAdapter.NimbusAdapterAdViewListener.a(target as NimbusMediationAdapter.NimbusAdapterAdViewListener?, argument as AppLovinAd?)
            28 -> {
                TestActivity.n
                // target must be a non-null Context. The toast shows argument for the short
                // duration.
                Toast.makeText(target as Context, argument as String?, Toast.LENGTH_SHORT).show()
            }
            else -> {
                // Every kind not handled above unrenders. argument supplies the render parameters,
                // and target is the renderer whose current view is hidden.
                val adRenderParams = argument as y2_2
                val renderer = target as f0_2
                try {
                    val mainHandler = C2_2.a
                    Thread.currentThread().name = "ApdViewRendererUnrender"
                    // Reads the view the renderer holds weakly. After kind 14 of DeferredTask
                    // empties this reference, this branch only logs a skip.
                    val currentView = renderer.b_3.get() as View?
                    if (currentView == null) {
                        Log.debug("ViewAdRenderer", "UnRender", "skip: no current ad view")
                    } else {
                        // Removes any pending timer runnable from the shared handler f0_2.l and
                        // clears the field.
                        val oldTimerRunnable = renderer.h
                        if (oldTimerRunnable != null) {
                            f0_2.l.removeCallbacks(oldTimerRunnable)
                            renderer.h = null
                        }
                        // The hide callback runs only if the ad object, its unified ad and the
                        // listener are all non-null. Any missing link skips it.
                        val adObject = adRenderParams.v as B0_2?
                        if (adObject != null) {
                            val unifiedAd = adObject.r
                            if (unifiedAd != null) {
                                (unifiedAd as J_2).f?.onHide()
                            }
                        }
                        // The view is set to GONE first. Then the animator is cancelled and f0_2.i
                        // runs with both flags true.
                        currentView.visibility = View.GONE
                        val animatorReference = renderer.g
                        // The animator is cancelled only while its weak reference still holds one.
                        if (animatorReference != null && animatorReference.get() != null) {
                            (animatorReference.get() as Animator).cancel()
                        }
                        f0_2.i(currentView, true, true)
                    }
                } catch (exception: Exception) {
                    // Any exception in this branch is only logged. Steps already done before the
                    // failure stay applied.
                    Log.log(exception)
                }
            }
        }
    }
}
