package com.sylerel.medical.app.ads.adsnetworks.base

import android.app.Activity
import android.view.ViewGroup

/** A banner of one ad network, shown in a frame of a screen and following its lifecycle. */
abstract class AdsBannerBaseHelper {
    abstract fun show(activity: Activity, adUnitId: String)

    abstract fun removeFromParent(parent: ViewGroup)

    open fun start(activity: Activity) {}

    open fun stop(activity: Activity) {}

    abstract fun pause(activity: Activity)

    abstract fun resume(activity: Activity)

    abstract fun destroy(activity: Activity)
}
