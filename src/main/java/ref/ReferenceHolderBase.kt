package ref

import androidx.browser.customtabs.CustomTabsCallback

/** Base of the callbacks the in-app browser (browser.ContextHolder) reports its tab events to. */
typealias ReferenceHolderBase = CustomTabsCallback
