// Stand-in for datatransport's uploader and work initializer: bookkeeping on the in-memory store; no upload.
package com.google.android.datatransport.runtime.scheduling.jobscheduling

import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore

class Uploader(val store: EventStore, val metrics: ClientHealthMetricsStore) {
    companion object {
        @JvmStatic
        fun c(uploader: Uploader): Any? = uploader.store.cleanUp()

        /** Removes the events that were sent. */
        @JvmStatic
        fun e(uploader: Uploader, sent: Iterable<*>): Any? {
            val done = sent.toSet()
            uploader.store.events.values.forEach { list -> list.removeAll { it in done } }
            return null
        }

        /** Adds the dropped-event counts, by log source. */
        @JvmStatic
        fun h(uploader: Uploader, counts: Map<*, *>): Any? {
            for ((source, count) in counts) {
                val key = source.toString()
                uploader.metrics.dropped[key] = (uploader.metrics.dropped[key] ?: 0L) + (count as Number).toLong()
            }
            return null
        }
    }
}

class WorkInitializer(val store: EventStore) {
    val scheduled = ArrayList<TransportContext>()

    companion object {
        /** Schedules upload work for every backend that has events. */
        @JvmStatic
        fun a(initializer: WorkInitializer): Any? {
            initializer.scheduled.addAll(initializer.store.events.keys)
            return null
        }

        @JvmStatic
        fun b(initializer: WorkInitializer) {
            a(initializer)
        }
    }
}
