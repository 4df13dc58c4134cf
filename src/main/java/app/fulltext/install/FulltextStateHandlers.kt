/*
 * Shows the localized full-text-unavailable string as a toast through the app context.
 */
package app.fulltext.install

import app.util.AppUtils
import com.sylerel.medical.app.R

object FulltextStateHandlers {
    fun handleUnavailableState() =
        AppUtils.showToast(AppUtils.getAppContext().getString(R.string.fulltext_search_unavailable))
}
