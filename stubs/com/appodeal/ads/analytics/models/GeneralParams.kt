// Stand-in for Appodeal's analytics general params: session and app values sent with every event.
package com.appodeal.ads.analytics.models

class GeneralParams(
    val ifa: String?,
    val sessionTimestamp: Long,
    val sessionUuid: String,
    val sessionUptime: Long,
    val sessionStartMono: Long,
    val appUptime: Long,
    val sessionsDuration: Long,
    val packageName: String,
    val versionName: String,
    val versionCode: Int,
    val segmentId: Long
)
