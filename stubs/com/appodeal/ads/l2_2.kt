// Stand-in for Appodeal's session storage: reads a stored session.
package com.appodeal.ads

import com.appodeal.ads.utils.session.d
import org.json.JSONObject

class l2_2(@JvmField val b_3: Any) {
    companion object {
        @JvmStatic
        fun d(json: JSONObject): d? = runCatching {
            d(json.getInt("session_id"), json.getString("session_uuid"), json.getLong("session_start_ts"),
                json.getLong("session_start_ts_m"), json.getLong("session_uptime"), json.getLong("session_uptime_m"), 0L, 0L, 0L)
        }.getOrNull()
    }
}
