package app.fulltext.install

import app.strings.StringFormatter
import androidx.lifecycle.lifecycleScope
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity

/**
 * Builds the log line for a lifecycle callback of the activity;
 * any other kind schedules the startup dialogs once the activity is resumed.
 */
class LifecycleLogLambda(private val activity: ItemsListActivity, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            // Kinds 0 to 5 only build a message and log nothing themselves.
            0 -> StringFormatter.format(activity.tag, "   - onDestroy")
            1 -> StringFormatter.format(activity.tag, "   - onPause")
            2 -> StringFormatter.format(activity.tag, "   - onPostResume")
            3 -> StringFormatter.format(activity.tag, "   - onResume")
            4 -> StringFormatter.format(activity.tag, "   - onStart")
            5 -> StringFormatter.format(activity.tag, "   - onStop")
            else -> {
                // The block waits until the activity is resumed. Consent starts only after the
                // privacy dialog call returns.
                activity.lifecycleScope.launchWhenResumed {
                    activity.showPrivacyPolicyDialogAsync()
                    activity.initConsent()
                }
                Unit
            }
        }
    }
}
