package app.fulltext.install

import app.strings.StringFormatter
import app.util.AdsShowRequest
import app.util.AppUtils
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity

/**
 * Builds the log lines for showing ads; kind 1 sends its line straight to the ads log.
 */
class AdsLogLambda(private val activity: ItemsListActivity, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        // Every kind except 1 only returns its line for the caller to log. Kind 1 posts an
        // AdsShowRequest carrying the line and returns Unit.
        return when (kind) {
            0 -> StringFormatter.format(activity.tag, "   - onShowAds lifecycleScope.launch ")
            1 -> {
                AppUtils.getEventBus().post(AdsShowRequest(StringFormatter.format(activity.tag, "    - onShowAds - after delay")))
                Unit
            }
            2 -> StringFormatter.format(activity.tag, "   - onShowAds - (adsHelper != null)")
            3 -> StringFormatter.format(activity.tag, "    - onShowAds - (adsHelper is null)")
            4 -> StringFormatter.format(activity.tag, "    - onShowAds finally")
            5 -> StringFormatter.format(activity.tag, "    - onShowAdsFailed ")
            else -> StringFormatter.format(activity.tag, "    - onShowAdsFailed lifecycleScope finally")
        }
    }
}
