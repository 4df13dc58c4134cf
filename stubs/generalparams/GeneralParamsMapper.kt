// Stand-in for Appodeal's analytics general-params mapper: the session and app fields as event params.
package generalparams

import com.appodeal.ads.analytics.models.GeneralParams

object GeneralParamsMapper {
    fun toMap(params: GeneralParams): Map<String, Any?> = with(params) {
        mapOf(
            "ifa" to ifa,
            "session_timestamp" to sessionTimestamp,
            "session_uuid" to sessionUuid,
            "session_uptime" to sessionUptime,
            "session_start_mono" to sessionStartMono,
            "app_uptime" to appUptime,
            "sessions_duration" to sessionsDuration,
            "package_name" to packageName,
            "version_name" to versionName,
            "version_code" to versionCode,
            "segment_id" to segmentId
        )
    }
}
