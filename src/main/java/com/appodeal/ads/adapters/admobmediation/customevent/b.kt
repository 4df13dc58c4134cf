package com.appodeal.ads.adapters.admobmediation.customevent

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.util.AppUtils
import com.sylerel.medical.app.R

/**
 * App helpers: a view's lifecycle scope, the store page (rate), sharing the app, main-thread posts.
 */
object b {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun l(view: View): LifecycleCoroutineScope = view.findViewTreeLifecycleOwner()!!.lifecycleScope

    @JvmStatic
    fun n(context: Context): String = "https://play.google.com/store/apps/details?id=" + context.packageName

    @JvmStatic
    fun t(task: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else mainHandler.post(task)
    }

    @JvmStatic
    fun u(activity: Activity) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(n(activity))))
    }

    @JvmStatic
    fun v(activity: Activity) {
        AppUtils.shareText(activity, activity.getString(R.string.share_app))
    }
}
