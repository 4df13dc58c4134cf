// Stand-in for Crashlytics' report model: a report as JSON, and a custom attribute.
package com.google.firebase.crashlytics.internal.model

class CrashlyticsReport(val json: String) {
    class CustomAttribute(val key: String, val value: String)
}
