// Stand-in for Crashlytics' report sender: its transform of a report into bytes.
package com.google.firebase.crashlytics.internal.send

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport

object DataTransportCrashlyticsReportSender {
    @JvmStatic
    fun a(report: CrashlyticsReport): ByteArray = report.json.toByteArray()
}
