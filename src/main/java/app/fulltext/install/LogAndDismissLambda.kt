package app.fulltext.install

import logging.AppLogger

/**
 * Пишет сообщение в лог и вызывает [BaseItemListActivity.showLoadingBar] для [activity].
 */
suspend fun logAndDismissLambda(activity: BaseItemListActivity) {
    // Logs first. showInstallAdsLambda runs this on the main thread.
    AppLogger.log("BaseItemListActivity", DeferredMessageAction.mainDispatcherName)
    BaseItemListActivity.showLoadingBar(activity)
}
