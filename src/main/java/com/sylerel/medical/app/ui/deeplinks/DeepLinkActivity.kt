/*
 * Resolves a Firebase Dynamic Link from the launching intent or any later one, and hands the
 * result to DeepLinkLambda on success or to FailureListener on failure.
 */
package com.sylerel.medical.app.ui.deeplinks

import callbacks.FailureListener
import app.deeplink.CallbackListener
import app.deeplink.DeepLinkLambda
import app.deeplink.LogMessageProvider
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import logging.AppLogger

class DeepLinkActivity : Activity() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    private fun handleDeepLink(intent: Intent) {
        Firebase.dynamicLinks.getDynamicLink(intent)
            .addOnSuccessListener(this, CallbackListener(DeepLinkLambda(intent, this, 0)))
            .addOnFailureListener(this, FailureListener(1))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.debug("DeepLinkActivity", LogMessageProvider.ON_CREATE)
        handleDeepLink(intent)
    }

    override fun onNewIntent(intent: Intent) {
        AppLogger.debug("DeepLinkActivity", LogMessageProvider.ON_NEW_INTENT)
        // The new intent is passed straight in, and getIntent() is not updated here, so it still
        // returns the first launch intent.
        handleDeepLink(intent)
    }
}
