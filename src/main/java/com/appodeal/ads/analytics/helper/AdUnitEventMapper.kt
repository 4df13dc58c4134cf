/*
 * Builds analytics event models from ad request state and ad units. createGeneralParams derives
 * the waterfall type and shared identifiers, and both event builders call it, then add either a
 * mapped request result or a revenue amount with its precision. The object holds no state, so
 * calls may come in any order.
 */
package com.appodeal.ads.analytics.helper

import com.appodeal.ads.AdAdapterState
import com.appodeal.ads.AdObject2
import com.appodeal.ads.AdUnit
import com.appodeal.ads.RequestResult
import com.appodeal.ads.analytics.models.AdUnitsEvent
import com.appodeal.ads.analytics.models.GeneralAdUnitParams
import com.appodeal.ads.analytics.models.WaterfallType
import com.appodeal.ads.revenue.RevenuePrecision

object AdUnitEventMapper {

    fun createGeneralParams(adRequest: AdAdapterState, unit: AdUnit): GeneralAdUnitParams {
        // A precache unit is tagged Precache no matter how deep its request sits in the parent
        // chain.
        val waterfallType = if (unit.isPrecache) {
            WaterfallType.Precache
        } else {
            // Number of parent requests above this one; a root request belongs to the main waterfall
            val depth = generateSequence(adRequest.parentRequest) { it.parentRequest }
                .count()
            // Example: a request whose parent has no parent gives depth 1 and so PostBid(1); each
            // further ancestor adds one.
            if (depth == 0) WaterfallType.Main else WaterfallType.PostBid(depth)
        }

        // A null auction id or unit name becomes an empty string, so these params never carry null
        // for those two fields.
        return GeneralAdUnitParams(
            waterfallType = waterfallType,
            adType = adRequest.type,
            auctionId = adRequest.auctionId ?: "",
            impressionId = adRequest.impressionId,
            sourceType = unit.status,
            networkId = unit.id,
            networkName = unit.adUnitName ?: "",
            ecpm = unit.ecpm,
        )

    }

    fun createAdUnitFinish(
        adRequest: AdAdapterState,
        adUnit: AdUnit
    ): AdUnitsEvent.AdUnitFinish {
        // Each listed request result maps to the event result of the same name; any other value is
        // reported as NOFILL.
        val result = when (adUnit.requestResult) {
            RequestResult.SUCCESSFUL -> AdUnitsEvent.AdUnitFinish.Result.SUCCESSFUL
            RequestResult.TIMEOUTREACHED -> AdUnitsEvent.AdUnitFinish.Result.TIMEOUTREACHED
            RequestResult.EXCEPTION -> AdUnitsEvent.AdUnitFinish.Result.EXCEPTION
            RequestResult.UNDEFINEDADAPTER -> AdUnitsEvent.AdUnitFinish.Result.UNDEFINEDADAPTER
            RequestResult.INCORRECTADUNIT -> AdUnitsEvent.AdUnitFinish.Result.INCORRECTADUNIT
            RequestResult.NOFILL -> AdUnitsEvent.AdUnitFinish.Result.NOFILL
            RequestResult.INVALIDASSETS -> AdUnitsEvent.AdUnitFinish.Result.INVALIDASSETS
            RequestResult.UNRECOGNIZED -> AdUnitsEvent.AdUnitFinish.Result.UNRECOGNIZED
            RequestResult.CANCELED -> AdUnitsEvent.AdUnitFinish.Result.CANCELED
            RequestResult.INCORRECTCREATIVE -> AdUnitsEvent.AdUnitFinish.Result.INCORRECTCREATIVE
            else -> AdUnitsEvent.AdUnitFinish.Result.NOFILL
        }

        return AdUnitsEvent.AdUnitFinish(
            params = createGeneralParams(adRequest, adUnit),
            result = result,
        )
    }

    fun createAdUnitRevenue(
        adRequest: AdAdapterState,
        adObject: AdObject2
    ): AdUnitsEvent.AdUnitRevenue {
        val revenueInfo = adObject.impressionLevelData

        // The ad object is passed as the unit for the general params. Example: with no
        // impression-level data and an eCPM of 2.5, revenue is 0.0025, precision is UNDEFINED and
        // adNetwork is empty.
        return AdUnitsEvent.AdUnitRevenue(
            params = createGeneralParams(adRequest, adObject),
            // Without impression-level data, fall back to the unit's eCPM per single impression
            revenue = revenueInfo?.revenue ?: (adObject.unitData.ecpm / 1000.0),
            precision = when (revenueInfo?.precision) {
                RevenuePrecision.EXACT -> AdUnitsEvent.AdUnitRevenue.Precision.EXACT
                RevenuePrecision.ESTIMATED -> AdUnitsEvent.AdUnitRevenue.Precision.ESTIMATED
                RevenuePrecision.PUBLISHER_DEFINED -> AdUnitsEvent.AdUnitRevenue.Precision.PUBLISHER_DEFINED
                else -> AdUnitsEvent.AdUnitRevenue.Precision.UNDEFINED
            },
            adNetwork = revenueInfo?.demandSource ?: "",
        )
    }
}
