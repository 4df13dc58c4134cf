// Stand-in for Appodeal's session serializer: writes a session record into a JSON object.
package com.appodeal.ads

import com.appodeal.ads.ext.JsonObjectBuilder
import com.appodeal.ads.utils.session.d

class m2(private val session: d, kind: Int) : (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) {
        builder.hasValue("session_id", session.c)
        builder.hasValue("session_uuid", session.b_3)
        builder.hasValue("session_start_ts", session.a)
        builder.hasValue("session_start_ts_m", session.d)
        builder.hasValue("session_uptime", session.e)
        builder.hasValue("session_uptime_m", session.f)
    }
}
