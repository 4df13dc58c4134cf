/*
 * Runs the main item list screen. Once StaticData is loaded, it links billing state to ads, starts
 * background loading, runs the privacy and consent flow on fresh starts, and, when enabled, checks
 * the Play Store install referrer. Billing results either hide ads through the close view or queue
 * showAds2FromCoroutine until the screen is resumed, and both consent callbacks reach the same
 * queueing through reportConsentFailure. The referrer check moves a client object through its
 * state field and reports a numeric code to a MixedHelper listener. The lifecycle overrides log
 * and forward to AdsManager and the optional banner helper.
 */
package com.sylerel.medical.app.ui.mainscreen

import H2.C_2

import app.dravetor.IndexedLambda

import app.util.AdsShowRequest

import R2.b

import app.fulltext.install.BaseItemListActivity
import app.fulltext.install.LifecycleLogLambda
import app.fulltext.install.LogMessageLambda
import app.fulltext.install.LogLabelSupplier
import app.fulltext.install.BillingLiveDataObserver
import app.fulltext.install.ConsentUpdateListener
import app.fulltext.install.HideAdsCoroutine
import app.fulltext.install.BackgroundLoadCoroutine
import app.fulltext.install.PrivacyPolicyDialogCoroutine

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ads.adsnetworks.base.AdsBannerBaseHelper
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.utils.analytics.TrackerUtils

import billing.BillingViewModel

import logging.AppLogger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import w.a_2

import app.util4.MixedHelper

class ItemsListActivity : BaseItemListActivity() {

    /**
     * Includes the instance hash so log lines from separate instances of the screen can be told
     * apart.
     */
    val tag: String = "ItemsListActivity ".plus(hashCode())

    var adsBannerHelper: AdsBannerBaseHelper? = null
    lateinit var adsCloseView: ViewGroup
    var installReferrerClient: C_2? = null
    /**
     * Assigned in initConsent; because it is lateinit, reading it before then throws.
     */
    lateinit var consentInformation: ConsentInformation
    /**
     * Non-null view of installReferrerClient; reading it before onCreate has run the referrer
     * check, or when the check is disabled, throws.
     */
    val referrerClient: C_2 get() = installReferrerClient!!

    override fun onCreate(savedInstanceState: Bundle?) {
        AppLogger.log("AdsManager", LogLabelSupplier.ACTIVITY_CREATE)
        super.onCreate(savedInstanceState)
        val isLoaded = StaticData.isLoaded
        if (isLoaded) {
            val model = ViewModelProvider(this)[BillingViewModel::class.java]
            // LiveData delivers only once the owner is at least started, so adsCloseView is
            // assigned below before this observer can run. True clicks the close view to hide ads;
            // false waits until the screen is resumed and then shows ads.
            model.liveData.observe(this, BillingLiveDataObserver {
                if (it) {
                    adsCloseView.performClick()
                } else {
                    lifecycleScope.launchWhenResumed {
                        showAds2FromCoroutine(this@ItemsListActivity)
                    }
                }
            })
            adsCloseView = findViewById(R.id.ads_close)
            adsCloseView.visibility = View.GONE
            // A click on the close view, whether by the user or by the billing observer, runs
            // HideAdsCoroutine.
            adsCloseView.setOnClickListener { HideAdsCoroutine(this).run() }
            lifecycleScope.launch { BackgroundLoadCoroutine(this@ItemsListActivity).run() }
            // Privacy dialog, then consent, once per start of the screen
            if (savedInstanceState == null) LifecycleLogLambda(this, 6).invoke()
            val enableReferrerCheck = StaticData.isReferrerCheckEnabled()
            if (enableReferrerCheck) {
                AppLogger.log(tag, LogLabelSupplier.FIRST_OPEN)

                // Connect to the Play Store install referrer service
                val client = C_2(this)
                installReferrerClient = client
                val listener = MixedHelper(this, 12)
                // The branches below depend on the client's state field: 2 with both c and d
                // present reports 0 at once, 1 and 3 report 3 with the logged reasons, and any
                // other value tries to bind.
                val state = client.a
                if (state == 2 && client.c as IGetInstallReferrerService? != null && client.d as a_2? != null) {
                    Log.isLoggable("InstallReferrerClient", 2)
                    listener.handleInstallReferrer(0)
                } else if (state == 1) {
                    b.l("Client is already in the process of connecting to the service.")
                    listener.handleInstallReferrer(3)
                } else if (state == 3) {
                    b.l("Client was already closed and can't be reused. Please create another instance.")
                    listener.handleInstallReferrer(3)
                } else {
                    Log.isLoggable("InstallReferrerClient", 2)
                    // The intent names the Play Store package and service explicitly, so only that
                    // app's service can match the query.
                    val intent = Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE")
                    intent.component = ComponentName("com.android.vending",
                        "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
                    val context = client.b_3 as Context
                    val list = context.packageManager.queryIntentServices(intent, 0)
                    if (list != null && !list.isEmpty()) {
                        // Only the first resolved service is checked. It must belong to
                        // com.android.vending and have a name; otherwise control falls through to
                        // the incompatible report below.
                        val serviceInfo = list[0].serviceInfo
                        if (serviceInfo != null) {
                            val servicePackage = serviceInfo.packageName
                            val serviceName = serviceInfo.name
                            if ("com.android.vending" == servicePackage && serviceName != null) {
                                val packageManager = context.packageManager
                                val compatible = try {
                                    // For example, a versionCode of 80837299 fails this check and
                                    // reports 2, and a missing package also counts as
                                    // incompatible.
                                    packageManager.getPackageInfo("com.android.vending", 128).versionCode >= 80837300
                                } catch (e: PackageManager.NameNotFoundException) {
                                    false
                                }
                                if (compatible) {
                                    val bindIntent = Intent(intent)
                                    // The listener goes into the connection object stored in
                                    // client.d, so after a successful bind the outcome comes
                                    // through it rather than from here.
                                    val connection = a_2(client, listener)
                                    client.d = connection
                                    // Each failure path sets client.a back to 0, the value that
                                    // sends a later check into this binding branch again.
                                    val bound = try {
                                        context.bindService(bindIntent, connection, 1)
                                    } catch (e: SecurityException) {
                                        b.l("No permission to connect to service.")
                                        client.a = 0
                                        listener.handleInstallReferrer(4)
                                        // These returns leave onCreate itself; nothing follows the
                                        // referrer block, so no later setup is skipped.
                                        return
                                    }
                                    if (bound) {
                                        Log.isLoggable("InstallReferrerClient", 2)
                                        return
                                    }
                                    b.l("Connection to service is blocked.")
                                    client.a = 0
                                    listener.handleInstallReferrer(1)
                                    return
                                }
                            }
                            // Reached when the package or name check fails or the installed
                            // version is too old.
                            b.l("Play Store missing or incompatible. Version 8.3.73 or later required.")
                            client.a = 0
                            listener.handleInstallReferrer(2)
                            return
                        }
                    }
                    // Reached when no service resolves or the first match has no service info.
                    client.a = 0
                    Log.isLoggable("InstallReferrerClient", 2)
                    listener.handleInstallReferrer(2)
                }
            }
        }
    }

    suspend fun showPrivacyPolicyDialogAsync() = PrivacyPolicyDialogCoroutine(this).run()

    /**
     * Requests a consent update with default parameters; one ConsentUpdateListener receives both
     * the success and the failure callback.
     */
    fun initConsent() {
        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        val listener = ConsentUpdateListener(this)
        consentInformation.requestConsentInfoUpdate(this, ConsentRequestParameters.Builder().build(), listener, listener)
    }

    fun handleConsentFormError(errorCode: Int, msg: String) = reportConsentFailure(errorCode, msg)

    fun onConsentFlowFinished(errorCode: Int?, msg: String?) = reportConsentFailure(errorCode, msg)

    /**
     * Logs and tracks only when both code and message are present, then always queues
     * showAds2FromCoroutine for when the screen is resumed, so ads follow the consent flow whether
     * it failed or not. For example, onConsentFlowFinished(null, null) skips tracking but still
     * shows ads.
     */
    fun reportConsentFailure(errorCode: Int?, msg: String?) {
        if (errorCode != null && msg != null) {
            AppLogger.log(tag, LogMessageLambda(msg, 4))
            TrackerUtils.consent_form_failed(errorCode, msg)
        }
        lifecycleScope.launchWhenResumed {
            showAds2FromCoroutine(this@ItemsListActivity)
        }
    }

    override fun onDestroy() {
        AppLogger.log("AdsManager", LifecycleLogLambda(this, 0))
        super.onDestroy()
        AdsManager.getAdsManagerInstance().destroy(this)
        adsBannerHelper?.destroy(this)
    }

    override fun onPause() {
        // The banner and manager pause before super.onPause, mirroring onResume, which resumes
        // them after super.
        AppLogger.log("AdsManager", LifecycleLogLambda(this, 1))
        adsBannerHelper?.pause(this)
        AdsManager.getAdsManagerInstance().pause(this)
        super.onPause()
    }

    override fun onPostResume() {
        AppLogger.log("AdsManager", LifecycleLogLambda(this, 2))
        super.onPostResume()
    }

    override fun onResume() {
        AppLogger.log("AdsManager", LifecycleLogLambda(this, 3))
        super.onResume()
        AdsManager.getAdsManagerInstance().resume(this)
        adsBannerHelper?.resume(this)
    }

    /**
     * The request itself is only logged; ads are shown on the Default dispatcher unless the user
     * has disabled them in preferences.
     */
    override fun onShowAds(showAds: AdsShowRequest) {
        AppLogger.log("TEST_onShowAds", IndexedLambda(showAds, 10))
        if (!PreferencesHelper.isAdsDisabled(this)) {
            lifecycleScope.launch(Dispatchers.Default) {
                showAds2FromCoroutine(this@ItemsListActivity)
            }
        }
    }

    override fun onStart() {
        AppLogger.log("AdsManager", LifecycleLogLambda(this, 4))
        super.onStart()
        adsBannerHelper?.start(this)
    }

    override fun onStop() {
        AppLogger.log("AdsManager", LifecycleLogLambda(this, 5))
        adsBannerHelper?.stop(this)
        super.onStop()
    }
}
