/*
 * Checks that AdUnitEventMapper turns an ad adapter state and an ad unit into analytics event
 * parts: a unit's general params and finish result, and its revenue. The states form a chain
 * through their last constructor argument. The tests show the waterfall type being read from that
 * chain and from the unit's precache flag.
 */
package com.appodeal.ads.analytics.helper

import com.appodeal.ads.AdAdapterState
import com.appodeal.ads.AdObject2
import com.appodeal.ads.AdUnit
import com.appodeal.ads.ImpressionLevelData
import com.appodeal.ads.RequestResult
import com.appodeal.ads.analytics.models.AdUnitsEvent
import com.appodeal.ads.analytics.models.WaterfallType
import com.appodeal.ads.modules.common.internal.adtype.AdType
import com.appodeal.ads.revenue.RevenuePrecision
import org.junit.Assert.assertEquals
import org.junit.Test

class AdUnitEventMapperTest {
    private val root = AdAdapterState(AdType.Banner, "imp1", null, null)
    /**
     * postBid2 sits two links above root, each link carrying "auction". The mapper reports it as
     * waterfall code postbid_2, so the count of links above the root sets the number.
     */
    private val postBid2 = AdAdapterState(AdType.Banner, "imp3", "auction", AdAdapterState(AdType.Banner, "imp2", "auction", root))
    /**
     * Every unit here has id unit1, network admob and the value 2.5. Only the precache flag and
     * the request result vary between tests.
     */
    private fun unit(precache: Boolean = false, result: RequestResult? = null) =
        AdUnit("unit1", "admob", null, 2.5, precache, result)

    @Test
    fun generalParamsAndFinishResultFollowTheRequestChain() {
        val finish = AdUnitEventMapper.createAdUnitFinish(root, unit(result = RequestResult.TIMEOUTREACHED))
        assertEquals(AdUnitsEvent.AdUnitFinish.Result.TIMEOUTREACHED, finish.result)
        with(finish.adUnitParams) {
            assertEquals(WaterfallType.Main, waterfallType)
            assertEquals("", mainId)
            assertEquals("", adUnitName)
            assertEquals("unit1", adUnitId)
            assertEquals("admob", adNetwork)
        }
        assertEquals("postbid_2", AdUnitEventMapper.createGeneralParams(postBid2, unit()).waterfallType.code)
        // A precached unit reports Precache even on a two-link postbid chain, so the precache flag
        // takes priority over the chain depth.
        assertEquals(WaterfallType.Precache, AdUnitEventMapper.createGeneralParams(postBid2, unit(precache = true)).waterfallType)
        // With no request result given, the finish result is NOFILL.
        assertEquals(AdUnitsEvent.AdUnitFinish.Result.NOFILL, AdUnitEventMapper.createAdUnitFinish(root, unit()).result)
    }

    @Test
    fun revenueComesFromImpressionDataElseFromTheEcpm() {
        val exact = AdUnitEventMapper.createAdUnitRevenue(root, AdObject2(unit(), ImpressionLevelData(0.01, RevenuePrecision.EXACT, "meta")))
        assertEquals(0.01, exact.revenue, 0.0)
        assertEquals(AdUnitsEvent.AdUnitRevenue.Precision.EXACT, exact.precision)
        assertEquals("meta", exact.demandSource)
        val fallback = AdUnitEventMapper.createAdUnitRevenue(root, AdObject2(unit(), null))
        // With no impression data, the revenue is the unit's 2.5 divided by 1000, giving 0.0025,
        // and the precision is UNDEFINED.
        assertEquals(0.0025, fallback.revenue, 1e-12)
        assertEquals(AdUnitsEvent.AdUnitRevenue.Precision.UNDEFINED, fallback.precision)
        assertEquals("", fallback.demandSource)
    }
}
