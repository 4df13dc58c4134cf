/*
 * Adds ad handling to the detail screen. The ad frame starts hidden, a banner loader starts on the
 * lifecycle scope, and ad display requests run PageLoadCoroutine on a background dispatcher. Each
 * lifecycle callback logs a message and forwards the event to the banner helper, and for pause,
 * resume and destroy also to the shared AdsManager instance. Ads are paused before the superclass
 * call and resumed or destroyed after it. Coroutines on lifecycleScope are cancelled when the
 * activity is destroyed.
 */
package com.sylerel.medical.app.ui.detailscreen

import app.strings.StringFormatter
import detail.LoadBannerCoroutine
import app.detail.LogMessageSupplier
import detail.PageLoadCoroutine
import app.detail.BaseDetailActivity
import app.util.AdsShowRequest
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ads.adsnetworks.base.AdsBannerBaseHelper
import com.sylerel.medical.app.data.models.StaticData
import billing.BillingViewModel
import logging.AppLogger
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DetailActivity : BaseDetailActivity() {

    private val viewModel by viewModels<BillingViewModel>()
    private var bannerHelper : AdsBannerBaseHelper? = null
    private lateinit var adsCloseView: ViewGroup

    override fun onShowAds(event: AdsShowRequest) {
        lifecycleScope.launch(context = Dispatchers.Default, block = PageLoadCoroutine(this, event, null))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without loaded static data the ad setup is skipped and adsCloseView stays uninitialized,
        // which is fine because the lifecycle callbacks below never read it.
        if (StaticData.isLoaded.not()) return
        adsCloseView = findViewById(R.id.placeholder_ad_frame_detail)
        adsCloseView.visibility = View.GONE
        lifecycleScope.launch(block = LoadBannerCoroutine(this, null))
    }

    override fun onDestroy() {
        AppLogger.debug("AdsManager", LogMessageSupplier.onDestroyMessage)
        super.onDestroy()
        AdsManager.adsManagerInstance.destroy(this@DetailActivity)
        bannerHelper?.destroy(this@DetailActivity)
    }

    override fun onPause() {
        AppLogger.debug("AdsManager", LogMessageSupplier.onPauseMessage)
        bannerHelper?.pause(this@DetailActivity)
        AdsManager.adsManagerInstance.pause(this@DetailActivity)
        super.onPause()
    }

    override fun onResume() {
        AppLogger.debug("AdsManager", LogMessageSupplier.onResumeMessage)
        super.onResume()
        AdsManager.adsManagerInstance.resume(this@DetailActivity)
        bannerHelper?.resume(this@DetailActivity)
    }

    override fun onStart() {
        AppLogger.debug("AdsManager", LogMessageSupplier.onStartMessage)
        super.onStart()
        bannerHelper?.start(this@DetailActivity)
    }

    override fun onStop() {
        AppLogger.debug("AdsManager", LogMessageSupplier.onStopMessage)
        super.onStop()
        bannerHelper?.stop(this@DetailActivity)
    }

    companion object {
        /**
         * Built from the class object's hash code followed by the class name.
         */
        val TAG = StringFormatter.concat(DetailActivity::class.hashCode(), "DetailActivity ")
    }
}
