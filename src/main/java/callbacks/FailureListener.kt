package callbacks

import app.deeplink.LogMessageProvider
import com.google.android.gms.tasks.OnFailureListener
import logging.AppLogger

/**
 * Logs a failed task; kind 1 is the dynamic link lookup of DeepLinkActivity.
 */
class FailureListener(private val kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        AppLogger.error("DeepLinkActivity", e, LogMessageProvider.GET_DYNAMIC_LINK_FAILURE)
    }
}
