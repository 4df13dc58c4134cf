package com.appodeal.ads.adapters.admobmediation.customevent

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.dispatch.AdNetworkRegistry
import app.util.AppUtils
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.sylerel.medical.app.R
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine

/**
 * App helpers: a view's lifecycle scope, the store page (rate), sharing the app, main-thread posts.
 */
object AppHelpers {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun viewLifecycleScope(view: View): LifecycleCoroutineScope = view.findViewTreeLifecycleOwner()!!.lifecycleScope

    @JvmStatic
    fun storeUrl(context: Context): String = "https://play.google.com/store/apps/details?id=" + context.packageName

    @JvmStatic
    fun runOnMain(task: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else mainHandler.post(task)
    }

    /**
     * Rates the app: Play's in-app review when the remote config asks for it, else the store page;
     * the store page also opens when no review info comes.
     */
    @JvmStatic
    fun rateApp(activity: Activity) {
        val openStore = { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl(activity)))) }
        if (!AppUtils.getApp().getConfig().rateDialogIsNewInAppReview) return openStore()
        val manager = ReviewManagerFactory.create(activity)
        (activity as LifecycleOwner).lifecycleScope.launch {
            val info = suspendCoroutine<ReviewInfo?> { manager.requestReviewFlow().addOnCompleteListener(AdNetworkRegistry(it, 0)) }
            if (info == null) openStore() else manager.launchReviewFlow(activity, info)
        }
    }

    @JvmStatic
    fun shareApp(activity: Activity) {
        AppUtils.shareText(activity, activity.getString(R.string.share_app))
    }
}
