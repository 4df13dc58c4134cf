// Stand-in for datatransport's scheduler: events are stored in memory.
package com.google.android.datatransport.runtime.scheduling

import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore

/**
 * Runs on the caller's thread and schedules no upload, unlike datatransport.
 */
class DefaultScheduler(val store: EventStore) {
    companion object {
        @JvmStatic
        fun b(scheduler: DefaultScheduler, context: TransportContext, callback: TransportScheduleCallback, event: EventInternal) {
            scheduler.store.persist(context, event)
            callback.onSchedule(null)
        }
    }
}
