// Stand-in for Appodeal's ad request, ad unit and ad object models read by its analytics mapper.
package com.appodeal.ads

import com.appodeal.ads.modules.common.internal.adtype.AdType
import com.appodeal.ads.revenue.RevenuePrecision

class AdAdapterState(val type: AdType, val impressionId: String?, val auctionId: String?, val parentRequest: AdAdapterState?)

open class AdUnit(
    val id: String,
    val status: String,
    val adUnitName: String?,
    val ecpm: Double,
    val isPrecache: Boolean,
    val requestResult: RequestResult?
)

class ImpressionLevelData(val revenue: Double?, val precision: RevenuePrecision?, val demandSource: String?)

class AdObject2(val unitData: AdUnit, val impressionLevelData: ImpressionLevelData?) :
    AdUnit(unitData.id, unitData.status, unitData.adUnitName, unitData.ecpm, unitData.isPrecache, unitData.requestResult)

enum class RequestResult {
    SUCCESSFUL, TIMEOUTREACHED, EXCEPTION, UNDEFINEDADAPTER, INCORRECTADUNIT, NOFILL, INVALIDASSETS, UNRECOGNIZED,
    CANCELED, INCORRECTCREATIVE
}
