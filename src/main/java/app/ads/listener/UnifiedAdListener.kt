/*
 * Forwards AdMob AdListener events to one of several receivers, chosen by the integer kind fixed
 * at construction: kinds 0, 1 and 2 wrap a BannerAdListener, NativeAdHolder or MrecAdHolder and
 * call its listener, while kinds 3 and 4 wrap the unified banner or MREC callback. Every override
 * calls the superclass method first and then casts target by kind, so a target that does not match
 * its kind fails with a ClassCastException on the first event. On a load failure the holder kinds
 * also detach the ad view from its container before reporting the error, and the unified kinds
 * report a value mapped by UnifiedAdmobNetwork.
 */
package app.ads.listener

import mrec.MrecAdHolder
import nativeads.NativeAdHolder

import com.appodeal.ads.adapters.admob.unified.UnifiedAdmobNetwork
import com.appodeal.ads.unified.UnifiedBannerCallback
import com.appodeal.ads.unified.UnifiedMrecCallback
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class UnifiedAdListener : AdListener {
    /**
     * Typed Any? and cast again on every event; only the kind stored beside it says what it really
     * is.
     */
    val target: Any?
    val kind: Int

    constructor(callback: UnifiedBannerCallback) {
        this.target = callback
        this.kind = 3
    }

    constructor(callback: UnifiedMrecCallback) {
        this.target = callback
        this.kind = 4
    }

    /**
     * Used for the holder kinds 0 to 2, with nothing checking that target matches kind; a kind
     * outside 0 to 3 falls into the else branches, which cast target to UnifiedMrecCallback in
     * onAdClicked, onAdFailedToLoad and onAdOpened.
     */
    constructor(target: Any?, kind: Int) {
        this.target = target
        this.kind = kind
    }

    override fun onAdClicked() {
        when (kind) {
            0 -> { super.onAdClicked(); (target as BannerAdListener).listener.onAdClicked() }
            1 -> { super.onAdClicked(); (target as NativeAdHolder).listener.onAdClicked() }
            2 -> { super.onAdClicked(); (target as MrecAdHolder).listener.onAdClicked() }
            3 -> { super.onAdClicked(); (target as UnifiedBannerCallback).onAdClicked() }
            else -> { super.onAdClicked(); (target as UnifiedMrecCallback).onAdClicked() }
        }
    }

    /**
     * Closed events reach only the holder kinds' listeners; for kind 3 or higher the method stops
     * after the superclass call, and onAdImpression and onAdLoaded below do the same.
     */
    override fun onAdClosed() {
        when (kind) {
            0 -> { super.onAdClosed(); (target as BannerAdListener).listener.onAdClosed() }
            1 -> { super.onAdClosed(); (target as NativeAdHolder).listener.onAdClosed() }
            2 -> { super.onAdClosed(); (target as MrecAdHolder).listener.onAdClosed() }
            else -> super.onAdClosed()
        }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        when (kind) {
            0 -> {
                super.onAdFailedToLoad(loadAdError)
                val holder = target as BannerAdListener
                // The view is removed only when both container and adView are non-null, so a
                // holder without either skips removal and still reports the failure.
                holder.banner.container?.apply { holder.banner.adView?.let { removeView(it) } }
                holder.listener.onAdFailedToLoad(loadAdError.code, loadAdError.message)
            }
            1 -> {
                super.onAdFailedToLoad(loadAdError)
                val holder = target as NativeAdHolder
                holder.banner.container?.apply { holder.banner.adView?.let { removeView(it) } }
                holder.listener.onAdFailedToLoad(loadAdError.code, loadAdError.message)
            }
            2 -> {
                super.onAdFailedToLoad(loadAdError)
                val holder = target as MrecAdHolder
                holder.banner.container?.apply { holder.banner.adView?.let { removeView(it) } }
                holder.listener.onAdFailedToLoad(loadAdError.code, loadAdError.message)
            }
            3 -> {
                super.onAdFailedToLoad(loadAdError)
                (target as UnifiedBannerCallback).run {
                    // The callback logs the raw message and code, then receives the
                    // UnifiedAdmobNetwork.mapError result rather than the LoadAdError itself.
                    printError(loadAdError.message, loadAdError.code)
                    onAdLoadFailed(UnifiedAdmobNetwork.mapError(loadAdError))
                }
            }
            else -> {
                super.onAdFailedToLoad(loadAdError)
                (target as UnifiedMrecCallback).run {
                    printError(loadAdError.message, loadAdError.code)
                    onAdLoadFailed(UnifiedAdmobNetwork.mapError(loadAdError))
                }
            }
        }
    }

    override fun onAdImpression() {
        when (kind) {
            0 -> { super.onAdImpression(); (target as BannerAdListener).listener.onAdImpression() }
            1 -> { super.onAdImpression(); (target as NativeAdHolder).listener.onAdImpression() }
            2 -> { super.onAdImpression(); (target as MrecAdHolder).listener.onAdImpression() }
            else -> super.onAdImpression()
        }
    }

    override fun onAdLoaded() {
        when (kind) {
            0 -> { super.onAdLoaded(); (target as BannerAdListener).listener.onAdLoaded() }
            1 -> { super.onAdLoaded(); (target as NativeAdHolder).listener.onAdLoaded() }
            2 -> { super.onAdLoaded(); (target as MrecAdHolder).listener.onAdLoaded() }
            else -> super.onAdLoaded()
        }
    }

    override fun onAdOpened() {
        when (kind) {
            0 -> { super.onAdOpened(); (target as BannerAdListener).listener.onAdOpened() }
            1 -> { super.onAdOpened(); (target as NativeAdHolder).listener.onAdOpened() }
            2 -> { super.onAdOpened(); (target as MrecAdHolder).listener.onAdOpened() }
            // The unified kinds report an opened ad through onAdClicked, so kinds 3 and 4 reach
            // onAdClicked both from here and from the click event.
            3 -> { super.onAdOpened(); (target as UnifiedBannerCallback).onAdClicked() }
            else -> { super.onAdOpened(); (target as UnifiedMrecCallback).onAdClicked() }
        }
    }
}
