// Stand-in for datatransport's event store and client health metrics, in memory; nothing is uploaded.
package com.google.android.datatransport.runtime.scheduling.persistence

import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext

class EventStore {
    val events = LinkedHashMap<TransportContext, MutableList<EventInternal>>()

    fun persist(context: TransportContext, event: EventInternal) {
        events.getOrPut(context) { ArrayList() }.add(event)
    }

    /** Drops events older than seven days; returns how many. */
    fun cleanUp(): Int {
        val cutoff = System.currentTimeMillis() - 7 * 24 * 3600_000L
        var removed = 0
        for (list in events.values) {
            val before = list.size
            list.removeAll { it.eventMillis < cutoff }
            removed += before - list.size
        }
        return removed
    }
}

class ClientHealthMetricsStore {
    val dropped = HashMap<String, Long>()

    fun loadClientMetrics(): Map<String, Long> = HashMap(dropped)
}
