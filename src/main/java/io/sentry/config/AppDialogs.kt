package io.sentry.config

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.fulltext.install.BaseItemListActivity
import app.fulltext.install.privacyDialogLambda
import com.sylerel.medical.app.ui.settingscreen.SettingsDialog
import kotlinx.coroutines.launch

/**
 * App dialogs: the privacy policy, the feedback e-mail and the settings.
 */
object AppDialogs {
    /** Shows the privacy policy until it is accepted. */
    @JvmStatic
    fun showPrivacyPolicy(activity: BaseItemListActivity, fragmentManager: FragmentManager) {
        activity.lifecycleScope.launch { privacyDialogLambda(activity) {} }
    }

    /** Opens an e-mail to [address] with [subject]; the body names the app version, device and where it was sent from. */
    @JvmStatic
    fun sendFeedbackEmail(activity: Activity, subject: String, address: String, source: String, chooserTitle: String) {
        val version = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        val body = "\n\n--\n$version, Android ${Build.VERSION.RELEASE}, ${Build.MANUFACTURER} ${Build.MODEL}, $source"
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address"))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, body)
        activity.startActivity(Intent.createChooser(intent, chooserTitle))
    }

    /** Shows the settings dialog. */
    @JvmStatic
    fun showSettings(fragmentManager: FragmentManager) {
        SettingsDialog().show(fragmentManager, "settings")
    }
}
