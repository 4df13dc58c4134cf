// Stand-in for Appodeal's analytics service interfaces: a service takes logged events.
package com.appodeal.ads.modules.common.internal.service

interface Service<T> {
    fun logEvent(eventName: String, params: Map<String, Any?>)
}

interface InternalEventTracker {
    val isInternalEventTrackingEnabled: Boolean
}
