package app.fulltext.install

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import browser.InAppBrowser
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import androidx.browser.customtabs.CustomTabsCallback

/** Callback holding a shared boolean flag, the owning activity and the context holder. */
class RewardedFlagCallback(
    /** Shared mutable boolean flag. */
    val rewardedFlag: Ref.BooleanRef,
    /** The owning activity. */
    val owner: BaseItemListActivity,
    /** Holder of the context. */
    val host: InAppBrowser
) : CustomTabsCallback() {

    /** The first page that finishes loading in the tab counts as one full-screen ads cycle. */
    override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
        if (navigationEvent == NAVIGATION_FINISHED && rewardedFlag.element) {
            rewardedFlag.element = false
            owner.lifecycleScope.launch { fullscreenAdsCycleAction(host) }
        }
    }
}
