/*
 * Maps a fixed index to a deferred action that callers run later, for example as the message
 * argument of AppLogger.log, as index 10 does. invoke switches on the index given at construction.
 * Most branches build and return a message string. A few turn on a session flag in
 * PreferencesHelper or post an event to the app's event bus, then return Unit. The companion holds
 * one preset instance per index, and instances keep no mutable state, so callers can reuse these
 * shared objects.
 */
package app.fulltext.install

import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import app.util.AppUtils
import app.util.FulltextUnlockedEvent
import app.util.ExportImportEvent
import app.util.ClearListEvent
import kotlin.jvm.internal.Lambda
import logging.AppLogger

/**
 * Deferred action selected by [index]. Most entries return a log message, built when
 * invoked; the others turn on a session flag or post an event and return [Unit].
 */
class DeferredMessageAction(arity: Int, private val index: Int) : Lambda<Any>(arity), Function0<Any> {

    /**
     * The result is computed on every call, so the thread-name entries report the thread that
     * calls invoke, not the one that created the instance; any index outside 0 to 28, including 29
     * or a negative value, takes the else branch.
     */
    override fun invoke(): Any = when (index) {
        0 -> "fulltextRewardedSuccess"
        // Indices 1 and 3 give the same text, as do 2 and 4 and also 11 and 12, so either instance
        // of a pair yields an identical result.
        1, 3 -> "adsManagerInstance.showInterstitialAds"
        2, 4 -> "adsManagerInstance.showInterstitialAds ${Thread.currentThread().name}"
        5 -> "refreshWatchLater onCreateLoader"
        6 -> "refreshWatchLater"
        7 -> "onScrollStateChanged"
        8 -> {
            // Turns the flag on for the session only and returns Unit instead of a message.
            PreferencesHelper.turnOnFulltextSearchForSession()
            Unit
        }
        9 -> "showRewardedDialogTurnOnFulltextSearch onAdDismissIfRewarded"
        10 -> {
            // Logs under the activity tag, with the index-9 instance supplying the message text,
            // then posts the unlock event on the shared bus.
            AppLogger.log("BaseItemListActivity", rewardedDialogFulltextSearch)
            AppUtils.getEventBus().post(FulltextUnlockedEvent())
            Unit
        }
        11 -> "startDetail ${Thread.currentThread().name}"
        12 -> "startDetail ${Thread.currentThread().name}"
        13 -> "withContext(Dispatchers.Main)  ${Thread.currentThread().name}"
        14 -> "failed startScannerOnline"
        15 -> "onInstallReferrerServiceDisconnected"
        16 -> "onInstallReferrerSetupFinished failed FEATURE_NOT_SUPPORTED"
        17 -> "onInstallReferrerSetupFinished failed SERVICE_UNAVAILABLE"
        18 -> "onShowAds adsManager.init"
        // Indices 19 and 22 have no side effect and simply return Unit.
        19 -> Unit
        20 -> {
            PreferencesHelper.turnOnClearHistoryActiveForSession()
            Unit
        }
        21 -> {
            // Posts a new ClearListEvent built with 0 on the same event bus used by index 10.
            AppUtils.getEventBus().post(ClearListEvent(0))
            Unit
        }
        22 -> Unit
        23 -> {
            PreferencesHelper.turnOnExportImportActiveForSession()
            Unit
        }
        24 -> {
            AppUtils.getEventBus().post(ExportImportEvent(0))
            Unit
        }
        25 -> "CANCELED"
        26 -> "INSTALLED"
        27 -> "installFeature addOnFailureListener"
        28 -> "startDownloadFulltext start"
        else -> "startDownloadFulltext start in viewModelScope"
    }

    /**
     * There is one shared instance for each index from 0 to 29, each with arity 0 to match
     * Function0; the instance for index 29 is served by the else branch.
     */
    companion object {
        @JvmField val fulltextRewardedSuccess = DeferredMessageAction(0, 0)
        @JvmField val interstitialAdsMessage = DeferredMessageAction(0, 1)
        @JvmField val interstitialThreadName = DeferredMessageAction(0, 2)
        @JvmField val interstitialAdsMessageFallthrough = DeferredMessageAction(0, 3)
        @JvmField val interstitialThreadNameFallthrough = DeferredMessageAction(0, 4)
        @JvmField val refreshWatchLaterLoader = DeferredMessageAction(0, 5)
        @JvmField val refreshWatchLater = DeferredMessageAction(0, 6)
        @JvmField val scrollStateChanged = DeferredMessageAction(0, 7)
        @JvmField val turnOnFulltextSearch = DeferredMessageAction(0, 8)
        @JvmField val rewardedDialogFulltextSearch = DeferredMessageAction(0, 9)
        @JvmField val logBaseItemListActivity = DeferredMessageAction(0, 10)
        @JvmField val startDetailThreadName = DeferredMessageAction(0, 11)
        @JvmField val startDetailThreadNameAlt = DeferredMessageAction(0, 12)
        @JvmField val mainDispatcherName = DeferredMessageAction(0, 13)
        @JvmField val startScannerFailed = DeferredMessageAction(0, 14)
        @JvmField val installReferrerDisconnected = DeferredMessageAction(0, 15)
        @JvmField val installReferrerNotSupported = DeferredMessageAction(0, 16)
        @JvmField val installReferrerUnavailable = DeferredMessageAction(0, 17)
        @JvmField val onShowAdsInit = DeferredMessageAction(0, 18)
        @JvmField val noOpAction = DeferredMessageAction(0, 19)
        @JvmField val turnOnClearHistory = DeferredMessageAction(0, 20)
        @JvmField val closeBaseEvent = DeferredMessageAction(0, 21)
        @JvmField val noOpAlternate = DeferredMessageAction(0, 22)
        @JvmField val turnOnExportImport = DeferredMessageAction(0, 23)
        @JvmField val postDetailEvent = DeferredMessageAction(0, 24)
        @JvmField val canceledStatus = DeferredMessageAction(0, 25)
        @JvmField val installedStatus = DeferredMessageAction(0, 26)
        @JvmField val installFeatureFailure = DeferredMessageAction(0, 27)
        @JvmField val downloadFulltextStart = DeferredMessageAction(0, 28)
        @JvmField val downloadFulltextStartInScope = DeferredMessageAction(0, 29)
    }
}
