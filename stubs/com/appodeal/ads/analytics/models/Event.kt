// Stand-in for Appodeal's analytics event models: each event named after its class.
package com.appodeal.ads.analytics.models

import com.appodeal.ads.modules.common.internal.adtype.AdType

sealed class Event {
    val name: String get() = javaClass.simpleName
}

class AppEvent : Event()

sealed class SdkInternalEvent : Event() {
    class SdkInternalGet(val adType: AdType, val timestampStartMs: Long, val timestampFinishMs: Long, val isRequestSuccessful: Boolean) : SdkInternalEvent()
    class SdkInternalPostBid(val adType: AdType, val timestampStartMs: Long, val timestampFinishMs: Long, val isRequestSuccessful: Boolean) : SdkInternalEvent()
    class SdkInternalInit(val timestampStartMs: Long, val timestampFinishMs: Long, val isRequestSuccessful: Boolean) : SdkInternalEvent()
    class SdkInternalConfig(val timestampStartMs: Long, val timestampFinishMs: Long, val isRequestSuccessful: Boolean) : SdkInternalEvent()
    class SdkInternalCmp(val timestampStartMs: Long, val timestampFinishMs: Long) : SdkInternalEvent()
}

sealed class PublicApiEvent : Event() {
    enum class Result { TRUE, FALSE; val code: String get() = name }
    object SdkApiInitialized : PublicApiEvent()
    class SdkApiCache(val adType: AdType) : PublicApiEvent()
    class SdkApiCanShow(val adType: AdType, val result: Result) : PublicApiEvent()
    class SdkApiHide(val adType: AdType) : PublicApiEvent()
    class SdkApiShow(val adType: AdType, val result: Result) : PublicApiEvent()
    class SdkApiIsLoaded(val adType: AdType, val isLoaded: Boolean) : PublicApiEvent()
}

sealed class WaterfallType(val code: String) {
    object Precache : WaterfallType("precache")
    object Main : WaterfallType("main")
    class PostBid(val depth: Int) : WaterfallType("postbid_$depth")
}

class GeneralAdUnitParams(
    val waterfallType: WaterfallType,
    val adType: AdType,
    auctionId: String,
    val impressionId: String?,
    sourceType: String,
    networkId: String,
    networkName: String,
    val ecpm: Double
) {
    val mainId = auctionId
    val adUnitId = networkId
    val adUnitName = networkName
    val adNetwork = sourceType
}

sealed class AdUnitsEvent(val adUnitParams: GeneralAdUnitParams) : Event() {
    class AdUnitStart(params: GeneralAdUnitParams) : AdUnitsEvent(params)
    class AdUnitExpired(params: GeneralAdUnitParams) : AdUnitsEvent(params)
    class AdUnitFinish(params: GeneralAdUnitParams, val result: Result) : AdUnitsEvent(params) {
        enum class Result {
            SUCCESSFUL, TIMEOUTREACHED, EXCEPTION, UNDEFINEDADAPTER, INCORRECTADUNIT, NOFILL, INVALIDASSETS,
            UNRECOGNIZED, CANCELED, INCORRECTCREATIVE;
            val code: String get() = name
        }
    }
    class AdUnitRevenue(
        params: GeneralAdUnitParams,
        val revenue: Double,
        val precision: Precision,
        adNetwork: String,
        val currency: String = "USD"
    ) : AdUnitsEvent(params) {
        val demandSource = adNetwork
        enum class Precision { EXACT, ESTIMATED, PUBLISHER_DEFINED, UNDEFINED; val code: String get() = name }
    }
}

sealed class WaterfallResult {
    class Loaded(val ecpm: Double) : WaterfallResult()
    object NoFill : WaterfallResult()
}

sealed class MediationEvent : Event() {
    class WaterfallStart(val adType: AdType, val impressionId: String, val mainId: Long) : MediationEvent()
    class WaterfallRoundStart(val waterfallType: WaterfallType, val adType: AdType, val impressionId: String, val mainId: Long) : MediationEvent()
    class WaterfallRoundFinish(val waterfallType: WaterfallType, val adType: AdType, val impressionId: String, val mainId: Long, val result: WaterfallResult) : MediationEvent()
    class WaterfallFinish(val adType: AdType, val impressionId: String, val mainId: Long, val result: WaterfallResult) : MediationEvent()
    class WaterfallCancel(val adType: AdType, val impressionId: String, val mainId: Long, val result: WaterfallResult) : MediationEvent()
}

class AdImpressionParams(
    val adType: AdType,
    val impressionId: String,
    val mainId: String,
    val placementId: Int,
    val adNetwork: String,
    val adUnitId: String,
    val adUnitName: String,
    val ecpm: Double
)

sealed class AdImpressionEvent(val adImpressionParams: AdImpressionParams) : Event() {
    class AdShowFailed(params: AdImpressionParams, val networkError: String?, val appodealSdkError: String?) : AdImpressionEvent(params)
    class AdClosed(params: AdImpressionParams) : AdImpressionEvent(params)
    class AdRewarded(params: AdImpressionParams) : AdImpressionEvent(params)
    class AdShown(params: AdImpressionParams) : AdImpressionEvent(params)
    class AdViewRender(params: AdImpressionParams) : AdImpressionEvent(params)
    class AdClicked(params: AdImpressionParams) : AdImpressionEvent(params)
}
