/*
 * Holds one event until the tracker has a non-empty services list, then logs it once with the
 * general params merged in.
 */
package com.appodeal.ads.analytics.impl

import generalparams.GeneralParamsMapper
import kotlinx.coroutines.flow.first

class DelayedEventSender(
    private val tracker: SdkAnalyticsImpl,
    private val eventName: String,
    private val extraParams: Map<String, Any?>
) {
    // Waits for the services flow, then logs the event with the general params merged in
    suspend operator fun invoke() {
        tracker
            .servicesFlow
            .first { it.isNotEmpty() }
            .also { services ->
                val generalParams = tracker.generalParamsProvider
                    .invoke()
                    ?.let(GeneralParamsMapper::toMap)
                    .orEmpty()

                // Extra params come last, so they override general params on a key clash; a null
                // provider result leaves only the extras.
                tracker.logToServices(
                    services = services,
                    eventName = eventName,
                    params = generalParams + extraParams
                )
            }
    }
}
