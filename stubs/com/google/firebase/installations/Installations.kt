// Stand-in for Firebase Installations: a local installation id, no backend.
package com.google.firebase.installations

import com.google.firebase.components.ComponentContainer
import java.util.UUID

class FirebaseInstallations {
    var id: String? = null
        private set

    companion object {
        /** Registers the installation: gives it an id once. */
        @JvmStatic
        fun d(installations: FirebaseInstallations) {
            if (installations.id == null) installations.id = UUID.randomUUID().toString()
        }
    }
}

class InstallationTokenResult(val token: String)

object FirebaseInstallationsRegistrar {
    @JvmStatic
    fun a(container: ComponentContainer) = FirebaseInstallations()
}
