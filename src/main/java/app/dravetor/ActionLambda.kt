/*
 * Packs two captured objects and a kind number into one no-argument function that can be passed
 * along and run later. When it is invoked, it casts arg1 and arg2 back to the types its kind
 * expects and runs that branch. Kinds 0 and 1 build log strings, kind 3 opens shared preferences,
 * and kind 4 picks a string by request path. Kind 2 and any other kind run calls for their side
 * effects or their result.
 */
package app.dravetor

import android.content.Context
import app.fulltext.install.MainScreenViewModel
import app.ui.CallbackLambda
import com.appodeal.ads.c3_2
import com.appodeal.ads.context.h_2
import com.appodeal.ads.inapp.InAppPurchase
import com.appodeal.ads.modules.common.internal.domain.ParsePriceUseCase
import com.appodeal.ads.o2_2
import com.appodeal.ads.r_2
import com.appodeal.ads.unified.UnifiedNativeAd
import com.appodeal.ads.v3_2
import com.google.android.play.core.splitinstall.SplitInstallSessionState

/**
 * Log messages and deferred actions that capture two objects, selected by [kind].
 */
class ActionLambda(
    private val arg1: Any,
    private val arg2: Any,
    private val kind: Int
) : () -> Any? {

    /**
     * The name becomes arg1 and the holder arg2, matching the casts in branch 3.
     */
    constructor(holder: h_2, name: String) : this(name, holder, 3)

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val str = arg2 as List<String>
                // IDENTITY leaves each item unchanged, so "a" with ["x", "y"] gives "a -> x, y".
                val builder = arg1 as String
                "$builder -> ${str.joinToString(", ", transform = FtsWhereClauseMapper.IDENTITY)}"
            }
            1 -> {
                val helper = arg2 as MainScreenViewModel
                val state = arg1 as SplitInstallSessionState
                "state.status() - ${state.status()} state.sessionId() - ${state.sessionId()}, fulltextDownloadSessionId - ${helper.fulltextDownloadSessionId}"
            }
            2 -> {
                val purchase = arg2 as InAppPurchase
                val context = arg1 as Context
                // The price is parsed from the purchase's price and currency, and a null parse
                // result becomes 0.0 before it is passed on.
                r_2.d(
                    context.applicationContext,
                    ((r_2.l.value as ParsePriceUseCase)(
                        purchase.price,
                        purchase.currency
                    )?.toDouble() ?: 0.0),
                    purchase.getCurrency()
                )
                Unit
            }
            3 -> {
                val holder = arg2 as h_2
                val name = arg1 as String
                // Mode 0 is Context.MODE_PRIVATE, and the preferences come from the holder's
                // application context.
                holder.a.applicationContext.getSharedPreferences(name, 0)
            }
            4 -> {
                val config = arg2 as o2_2
                val adReq = arg1 as c3_2
                // A false config.b yields null; otherwise any requestPath not listed falls to the
                // last string.
                if (!config.b) null else {
                    when (config.requestPath) {
                        "banner_320" -> "http://herokuapp.appodeal.com/android_waterfall_banner"
                        "banner_mrec" -> "http://herokuapp.appodeal.com/android_waterfall_mrec"
                        "banner" -> "http://herokuapp.appodeal.com/android_waterfall_interstitial"
                        "native" -> "http://herokuapp.appodeal.com/android_waterfall_native"
                        else -> "http://herokuapp.appodeal.com/android_waterfall_rewarded_video"
                    }
                }
            }
            else -> {
                // Every kind outside 0 to 4 lands here, and a wrong argument type throws
                // ClassCastException.
                val callback = arg2 as v3_2
                val ad = arg1 as UnifiedNativeAd
                ad.processClick(CallbackLambda(callback, 1))
            }
        }
    }
}
