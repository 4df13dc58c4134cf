// Stand-in for Crashlytics' session reporting: attribute order and the result of a send.
package com.google.firebase.crashlytics.internal.common

import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport

class SessionReportingCoordinator {
    companion object {
        /** Orders custom attributes by key. */
        @JvmStatic
        fun a(first: CrashlyticsReport.CustomAttribute, second: CrashlyticsReport.CustomAttribute) = first.key.compareTo(second.key)

        /** Whether a report send succeeded. */
        @JvmStatic
        fun b(coordinator: SessionReportingCoordinator, task: Task<*>): Boolean = task.isSuccessful
    }
}
