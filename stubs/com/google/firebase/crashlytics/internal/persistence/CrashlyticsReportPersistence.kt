// Stand-in for Crashlytics' report files: which files hold events, newest session first.
package com.google.firebase.crashlytics.internal.persistence

import java.io.File

object CrashlyticsReportPersistence {
    /** Event files: named event..., not ending with the priority mark _. */
    @JvmStatic
    fun a(dir: File?, name: String) = name.startsWith("event") && !name.endsWith("_")

    /** Newest first: names carry the time, so they sort in reverse. */
    @JvmStatic
    fun c(first: File, second: File) = second.name.compareTo(first.name)
}
