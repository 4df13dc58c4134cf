// Stand-in for AppLovin SDK internals (obfuscated names): no AppLovin ad loads or shows here,
// so these callbacks have nothing to act on.
package com.applovin.impl

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.sdk.AppLovinAd

class e0_2

class wl

class u9

class h5 {
    companion object {
        @JvmStatic
        fun d(loader: h5, request: e0_2, activity: Activity, data: String) {}
    }
}

class ic {
    companion object {
        @JvmStatic
        fun B(listener: AppLovinAdViewEventListener, ad: AppLovinAd, view: AppLovinAdView, code: AppLovinAdViewDisplayErrorCode) {}
    }
}

class v_2 {
    interface b

    companion object {
        @JvmStatic
        fun a(target: v_2, listener: b, first: String, second: String) {}
    }
}

class vb {
    companion object {
        @JvmStatic
        fun a(target: vb, context: Context, observer: AppLovinFullscreenAdViewObserver, container: ViewGroup) {}
    }
}
