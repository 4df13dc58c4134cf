// Stand-in for the Unity Ads SCAR adapter's AdMob banner and full-screen loaders and their
// listener holders: ads load nothing here; a banner load reports no fill.
package app.ads.listener

import android.content.Context
import android.widget.RelativeLayout
import com.google.android.gms.ads.AdView
import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler

class AdMobBannerLoader(context: Context, spot: Any?, queryInfo: Any?, signals: Any?) {
    @JvmField var container: RelativeLayout? = null
    @JvmField var width = 0
    @JvmField var height = 0
    @JvmField var adView: AdView? = null
    @JvmField var listener: BannerAdListener? = null

    fun complete(result: Any?) {
        listener?.listener?.onAdFailedToLoad(3, "No fill")
    }
}

typealias ListenerCallback = AdMobBannerLoader

class AdMobFullscreenLoader(context: Context, spot: Any?, queryInfo: Any?, signals: Any?, kind: Int) {
    @JvmField var listener: Any? = null

    fun loadAd(callback: Any?) {}
}

class BannerAdListener(@JvmField val listener: ScarBannerAdHandler, @JvmField val banner: AdMobBannerLoader)

class InterstitialAdListener(val listener: ScarInterstitialAdHandler, val loader: AdMobFullscreenLoader)

class RewardedAdListener(val listener: ScarRewardedAdHandler, val loader: AdMobFullscreenLoader)
