/*
 * Shows one gallery item with ads. Only when StaticData reports loaded does onCreate hide the
 * close view, load the item from the intent extras on the IO dispatcher, and give the view model's
 * split-install events what they need to show ads; onShowAds passes later requests to showOn. The
 * lifecycle overrides forward each stage to the shared AdsManager and, when one is set, the banner
 * helper.
 */
package com.sylerel.medical.app.ui.galleryscreen

import app.util.AdsShowRequest

import app.detail.DetailViewModel

import gallerybase.BaseAdsActivity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import com.sylerel.medical.app.R
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ads.adsnetworks.base.AdsBannerBaseHelper
import com.sylerel.medical.app.data.models.StaticData

import billing.BillingViewModel

import logging.AppLogger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GalleryActivity : BaseAdsActivity() {
    val billingViewModel: BillingViewModel by viewModels()
    val galleryViewModel: DetailViewModel by viewModels()
    val tag: String = "GalleryActivity ".plus(hashCode())

    var adsBannerHelper: AdsBannerBaseHelper? = null
    lateinit var adsCloseView: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isLoaded = StaticData.isLoaded
        if (isLoaded) {
            adsCloseView = findViewById(R.id.ads_close)
            adsCloseView.visibility = View.GONE

            val viewModel = galleryViewModel
            // The screen must be started with extras; a missing bundle throws here.
            val args = intent.extras!!
            // Runs in the view model's scope, so the load can outlive a configuration change, but
            // it is started again on every loaded onCreate.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.loadGalleryItem(args)
            }
            lifecycleScope.launch {
                // Inside launch, this is the coroutine scope, not the activity, and
                // adsBannerHelper is read once, at this call.
                galleryViewModel.splitInstallEvents.showAds(
                    billingViewModel, adsBannerHelper, this, adsCloseView)
            }
        }
    }

    override fun onDestroy() {
        AppLogger.log("AdsManager") { "onDestroy" }
        super.onDestroy()
        AdsManager.getAdsManagerInstance().destroy(this)
        adsBannerHelper?.destroy(this)
    }

    /**
     * The banner and ad manager pause before super.onPause, the reverse of onResume, which resumes
     * them after super.
     */
    override fun onPause() {
        AppLogger.log("AdsManager") { "onPause" }
        adsBannerHelper?.pause(this)
        AdsManager.getAdsManagerInstance().pause(this)
        super.onPause()
    }

    override fun onResume() {
        AppLogger.log("AdsManager") { "onResume" }
        super.onResume()
        AdsManager.getAdsManagerInstance().resume(this)
        adsBannerHelper?.resume(this)
    }

    override fun onShowAds(event: AdsShowRequest) {
        // showOn runs on the Default dispatcher, off the main thread, and is cancelled with the
        // activity's lifecycle.
        lifecycleScope.launch(Dispatchers.Default) {
            event.showOn(this@GalleryActivity, billingViewModel, adsBannerHelper, adsCloseView)
        }
    }

    override fun onStart() {
        super.onStart()
        adsBannerHelper?.start(this)
    }

    override fun onStop() {
        super.onStop()
        adsBannerHelper?.stop(this)
    }
}
