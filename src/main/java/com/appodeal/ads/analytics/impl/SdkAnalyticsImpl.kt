/*
 * Implements SdkAnalytics as a fire-and-forget logger. Each log call launches a coroutine that
 * suspends until at least one service is in servicesFlow, then hands the event to the services.
 * That state flow and the general params provider are shared with eventLogJob, which reads both.
 */
package com.appodeal.ads.analytics.impl

import com.appodeal.ads.analytics.SdkAnalytics
import com.appodeal.ads.analytics.models.Event
import com.appodeal.ads.analytics.models.GeneralParams
import com.appodeal.ads.modules.common.internal.service.Service
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SdkAnalyticsImpl : SdkAnalytics {

    /**
     * Both log overloads launch here on the Default dispatcher, so they return right away and can
     * run concurrently.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    /**
     * Starts empty, so every log call stays suspended until addServices adds a service.
     */
    internal val servicesFlow = MutableStateFlow<Set<Service<*>>>(emptySet())
    internal var generalParamsProvider: () -> GeneralParams? = { null }

    /**
     * Non-string values pass through unchanged. For example, a 150-character string is sent as its
     * first 100 characters.
     */
    internal fun logToServices(
        services: Set<Service<*>>,
        eventName: String,
        params: Map<String, Any?>
    ) {
        // String values are cut to at most 100 characters.
        val trimmedParams = params
            .mapValues { (_, value) ->
                if (value is String) value.take(100) else value
            }
        for (service in services) {
            service.logEvent(eventName, trimmedParams)
        }
    }

    override fun log(event: Event) {
        scope.launch { eventLogJob(event) }
    }

    /**
     * Unlike the typed overload, this sends params as given, with no general params and no
     * InternalEventTracker filter, to all registered services.
     */
    override fun log(eventName: String, params: Map<String, Any?>) {
        scope.launch {
            val services = servicesFlow.first { it.isNotEmpty() }
            logToServices(services, eventName, params)
        }
    }

    override fun addServices(vararg service: Service<*>): SdkAnalytics {
        // update replaces the set atomically. Adding a service that is already present leaves it
        // there once, because the value is a Set.
        servicesFlow.update { it + service.toList() }
        return this
    }

    override fun setGeneralParamsProvider(params: () -> GeneralParams?): SdkAnalytics {
        generalParamsProvider = params
        return this
    }
}
