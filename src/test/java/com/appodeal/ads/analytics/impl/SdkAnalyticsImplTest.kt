/*
 * Exercises how SdkAnalyticsImpl holds and routes events. Events logged before any service is
 * added are kept and delivered once services arrive, with the general params merged in. Typed
 * mediation events reach only services that are internal event trackers with tracking on, while
 * plain string events reach every service. Delivery happens off the calling thread, so the tests
 * poll for it with a time limit.
 */
package com.appodeal.ads.analytics.impl

import com.appodeal.ads.analytics.models.GeneralParams
import com.appodeal.ads.analytics.models.MediationEvent
import com.appodeal.ads.analytics.models.WaterfallResult
import com.appodeal.ads.modules.common.internal.adtype.AdType
import com.appodeal.ads.modules.common.internal.service.InternalEventTracker
import com.appodeal.ads.modules.common.internal.service.Service
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Collections

class SdkAnalyticsImplTest {
    private open class Plain : Service<Unit> {
        /**
         * A synchronized list, because events are added by the delivery work while the test thread
         * reads the size.
         */
        val events: MutableList<Pair<String, Map<String, Any?>>> = Collections.synchronizedList(mutableListOf())
        override fun logEvent(eventName: String, params: Map<String, Any?>) {
            events += eventName to params
        }
    }

    private class Tracker(override val isInternalEventTrackingEnabled: Boolean) : Plain(), InternalEventTracker

    private val general = GeneralParams(null, 1, "uuid", 2, 3, 4, 5, "com.sylerel.medical.app", "1.0", 1, 7)

    /**
     * Polls every 10 ms for up to 5 seconds, then fails with "timed out".
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    /** Events logged before any service are held; typed ones reach only tracking services. */
    @Test
    fun eventsWaitForServicesAndReachTheirTrackers() {
        val tracked = Tracker(true)
        val untracked = Tracker(false)
        val plain = Plain()
        val sdk = SdkAnalyticsImpl().setGeneralParamsProvider { general }
        sdk.log(MediationEvent.WaterfallFinish(AdType.Rewarded, "imp", 42, WaterfallResult.Loaded(1.5)))
        sdk.log("custom", mapOf("text" to "x".repeat(150)))
        // The short pause gives any early delivery a chance to happen, so the zero count shows the
        // events were held rather than still in flight.
        Thread.sleep(50)
        assertEquals(0, tracked.events.size)
        sdk.addServices(tracked, untracked, plain)
        // The enabled tracker gets both events. The disabled tracker and the plain service get
        // only the custom one.
        waitUntil { tracked.events.size == 2 && plain.events.size == 1 && untracked.events.size == 1 }
        val (name, params) = tracked.events.single { it.first != "custom" }
        assertEquals("WaterfallFinish", name)
        assertEquals("rewarded_video", params["ad_type"])
        // WaterfallResult.Loaded is logged as result TRUE with its 1.5 as the ecpm, and the main
        // id 42 arrives as a Long.
        assertEquals("TRUE", params["result"])
        assertEquals(1.5, params["ecpm"])
        assertEquals(42L, params["main_id"])
        assertEquals("com.sylerel.medical.app", params["package_name"])
        assertEquals("custom", untracked.events.single().first)
        // The 150-character custom text arrives cut to 100 characters.
        assertEquals(100, (plain.events.single().second["text"] as String).length)
    }

    /** The delayed sender merges the general params under its own, once services are there. */
    @Test
    fun delayedEventSenderLogsOnceServicesArrive() = runBlocking {
        val plain = Plain()
        val sdk = SdkAnalyticsImpl()
        sdk.setGeneralParamsProvider { general }
        val job = launch { DelayedEventSender(sdk, "delayed", mapOf("version_name" to "2.0", "x" to 1))() }
        // yield lets the launched sender run up to its wait, so the zero count shows it is held
        // until a service exists.
        yield()
        assertEquals(0, plain.events.size)
        sdk.addServices(plain)
        // join returns only after the sender has logged, so the single event can be read right
        // away.
        job.join()
        val (name, params) = plain.events.single()
        assertEquals("delayed", name)
        assertEquals("2.0", params["version_name"])
        assertEquals(1, params["x"])
        assertEquals("uuid", params["session_uuid"])
    }
}
