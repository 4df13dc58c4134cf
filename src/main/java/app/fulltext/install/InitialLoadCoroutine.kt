/*
 * Starts loader 0 with the activity as callbacks. Then, only on a fresh start whose intent extras
 * carry a page_name, it logs the name and shows ads for that page on Dispatchers.Default.
 */
package app.fulltext.install

import android.os.Bundle
import logging.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InitialLoadCoroutine(
    private val activity: BaseItemListActivity,
    private val savedState: Bundle?,
) {

    suspend fun run() {
        activity.supportLoaderManager.initLoader(0, null, activity)
        if (savedState != null) return
        val extras = activity.intent.getExtras() ?: return
        val page = extras.getString("page_name", "")!!
        if (page.length <= 0) return
        AppLogger.log("BaseItemListActivity", LogMessageLambda(page, 0))
        withContext(Dispatchers.Default) { showAdsLambda(activity, page) }
    }
}
