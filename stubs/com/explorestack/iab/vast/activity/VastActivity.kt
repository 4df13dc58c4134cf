// Stand-in for the IAB VAST player activity: it plays nothing; player events go to its listener.
package com.explorestack.iab.vast.activity

import android.app.Activity
import clicks.ClickCallback
import errors.AdFailure
import vast.VideoRequest

class VastActivity : Activity() {
    @JvmField var d: Listener? = null

    fun a(orientation: Int) {
        requestedOrientation = orientation
    }

    fun b(request: VideoRequest, finished: Boolean) {
        finish()
    }

    interface Listener {
        fun onVastClick(activity: VastActivity, request: VideoRequest, callback: ClickCallback, url: String?)
        fun onVastComplete(activity: VastActivity, request: VideoRequest)
        fun onVastShowFailed(request: VideoRequest, error: AdFailure)
        fun onVastShown(activity: VastActivity, request: VideoRequest)
    }

    companion object {
        @JvmField val j = HashMap<String, VastActivity>()
    }
}
