// Stand-in for AppLovin's fullscreen ad activity: no fullscreen ad is shown here.
package com.applovin.adview

import android.app.Activity

class AppLovinFullscreenActivity : Activity() {
    companion object {
        @JvmStatic
        fun a(activity: AppLovinFullscreenActivity?) {
            activity?.finish()
        }
    }
}
