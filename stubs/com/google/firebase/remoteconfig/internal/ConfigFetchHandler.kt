// Stand-in for Firebase Remote Config's internal fetch handler: no server, a fetch yields the container it is given.
package com.google.firebase.remoteconfig.internal

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class ConfigFetchHandler {
    class FetchResponse(val fetchedConfigs: ConfigContainer?)

    companion object {
        @JvmStatic
        fun d(handler: ConfigFetchHandler, headers: Map<*, *>, task: Task<*>): Task<FetchResponse> =
            Tasks.forResult(FetchResponse(task.result as? ConfigContainer))
    }
}
