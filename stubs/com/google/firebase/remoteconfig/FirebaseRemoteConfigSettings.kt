// Stand-in for Firebase Remote Config settings: only the fetch timeout is kept.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor(val fetchTimeoutInSeconds: Long) {
    class Builder {
        private var timeout = 60L
        fun setFetchTimeoutInSeconds(seconds: Long): Builder = apply { timeout = seconds }
        fun build(): FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings(timeout)
    }
}
