// Stand-in for Firebase In-App Messaging: it shows no messages; only the start-up log.
package com.google.firebase.inappmessaging

import android.util.Log

object FirebaseInAppMessaging {
    @JvmStatic
    fun b(installationId: String) {
        Log.i("FIAM.Headless", "Starting InAppMessaging runtime with Installation ID $installationId")
    }
}
