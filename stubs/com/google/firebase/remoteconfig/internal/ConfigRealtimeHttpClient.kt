// Stand-in for Firebase Remote Config's realtime client: no realtime server here.
package com.google.firebase.remoteconfig.internal

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class ConfigRealtimeHttpClient {
    companion object {
        @JvmStatic
        fun a(client: ConfigRealtimeHttpClient, first: Task<*>, second: Task<*>): Task<Any?> =
            Tasks.forResult(if (first.isSuccessful && second.isSuccessful) second.result else null)
    }
}
