package app.fulltext.install

import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import browser.InAppBrowser

/** Coroutine step that increments the fullscreen-ads cycle count. */
suspend fun fullscreenAdsCycleAction(host: InAppBrowser) {
    // Only increments; the count is kept through the holder's context.
    PreferencesHelper.incFullscreenAdsCycleCount(host.context)
}
