// Stand-in for Firebase Remote Config: no Firebase backend here; keeps the defaults it is given and activates them.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler

class FirebaseRemoteConfig private constructor() {
    private val defaults = HashMap<String, Any>()
    private val active = HashMap<String, Any>()
    var settings: FirebaseRemoteConfigSettings? = null
        private set

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    fun setDefaultsAsync(values: Map<String, Any>): Task<Void?> {
        synchronized(this) { defaults.putAll(values) }
        return Tasks.forResult(null)
    }

    /** No server answers here, so the fetched config is the defaults; true when that changed the active values. */
    fun fetchAndActivate(): Task<Boolean> = synchronized(this) {
        val changed = active != defaults
        active.clear()
        active.putAll(defaults)
        Tasks.forResult(changed)
    }

    private fun value(key: String): String = synchronized(this) { (active[key] ?: defaults[key])?.toString() ?: "" }

    fun getString(key: String): String = value(key)

    /**
     * Text such as 1.9 gives 1 here; the SDK gives 0.
     */
    fun getLong(key: String): Long = value(key).toLongOrNull() ?: value(key).toDoubleOrNull()?.toLong() ?: 0L

    /**
     * Only true or 1, in any case, count as true here; the SDK also accepts t, yes, y and on.
     */
    fun getBoolean(key: String): Boolean = value(key).lowercase().let { it == "true" || it == "1" }

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance

        @JvmStatic
        fun c(container: ConfigContainer): Task<Any> = Tasks.forResult(container)

        @JvmStatic
        fun f(response: ConfigFetchHandler.FetchResponse): Task<Any> = Tasks.forResult(response)

        @JvmStatic
        fun d(first: Task<*>, second: Task<Any?>): Any? = if (first.isSuccessful) second.result else null
    }
}
