/*
 * Fetches and activates remote config, suspending the caller until the platform task completes and
 * yielding its Boolean.
 */
package app.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.tasks.await

class FetchAndActivateAction(private val remoteConfig: FirebaseRemoteConfig) {
    suspend fun run(): Boolean = remoteConfig.fetchAndActivate().await()
}
