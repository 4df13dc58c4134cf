/*
 * Reacts to a navigation drawer click according to the item's identifier. Some identifiers change
 * the list shown in the activity, while others open another screen, share the app, send feedback
 * or open the store page. Branches that navigate only set intent, and a single startActivity at
 * the end launches it; the handler always returns false.
 */
package app.fulltext.install

import com.sylerel.medical.app.R
import pelvinor.MessageUtils
import android.content.Intent
import android.net.Uri
import android.view.View
import app.util.AppUtils.Companion.getApp
import app.util.AppUtils.Companion.getErrorMessage
import app.util.AppUtils.Companion.shareText
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.aboutscreen.AboutActivity
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity
import com.sylerel.medical.app.ui.settingscreen.SettingsActivity
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem

class DrawerItemClickHandler(private val activity: BaseItemListActivity) : (View?, IDrawerItem<*>, Int) -> Boolean {

    override fun invoke(view: View?, item: IDrawerItem<*>, position: Int): Boolean {
        val menuItemKey = item.identifier

        var intent: Intent? = null

        when (menuItemKey) {
            // These identifiers pick the list content. The choice is stored on the activity, the
            // options menu is rebuilt, the drawer highlights the item without firing another
            // click, and loader 0 is restarted with the activity as callbacks so the list is
            // queried again.
            0L, 1L, 2L, 100L -> {
                activity.selectedMenuItemId = menuItemKey
                activity.invalidateOptionsMenu()
                activity.drawerView?.setSelection(item.identifier, false)
                activity.supportLoaderManager.restartLoader(0, null, activity)
            }
            4L ->
                intent = Intent(activity, AboutActivity::class.java)
            // The restart flag is cleared while the Settings intent is built.
            6L ->
                intent = Intent(activity, SettingsActivity::class.java).also { StaticData.isSettingsChangeNeedRestartApp = false }
            10L -> {
                intent = null
                TrackerUtils.shareApp()
                // Shares the localized share_app_message text after recording the share with
                // TrackerUtils.
                getApp().getComponent().strings.getString(R.string.share_app_message).let { message ->
                    shareText(activity, message)
                }
            }
            // Identifiers 8 and 9 do nothing here.
            8L -> {
                intent = null
            }
            9L -> {
                intent = null
            }
            7L -> {
                val heading = activity.getString(R.string.feedback_subject)
                val address = activity.getString(R.string.support_email)
                intent = null
                // Feedback is sent by e-mail directly, so no intent is left for the final
                // startActivity.
                io.sentry.config.AppDialogs.sendFeedbackEmail(activity, heading, address, "menu", activity.getString(R.string.send_us_email))
            }
            else -> {
                // Every other identifier needs the activity to be an ItemsListActivity, otherwise
                // this cast throws ClassCastException; identifiers other than 1000 and 1002 then
                // do nothing.
                with(activity as ItemsListActivity) {
                    intent = null
                    when (menuItemKey) {
                        1000L -> {
                            PremiumBayActivity.start(R.string.actionbar_remove_ads, this)
                        }
                        1002L -> {
                            // Opens the app's page in the Play Store
                            val uri = Uri.parse(com.appodeal.ads.adapters.admobmediation.customevent.AppHelpers.storeUrl(this))
                            val marketIntent = Intent(Intent.ACTION_VIEW, uri)
                            // Limiting the intent to the Play Store package means a device without
                            // it throws on startActivity, and the catch below shows that as a
                            // message.
                            marketIntent.setPackage("com.android.vending")
                            try {
                                startActivity(marketIntent)
                            } catch (e: Exception) {
                                MessageUtils.showMessage(baseContext, e.getErrorMessage())
                            }
                        }
                        else -> Unit
                    }
                }
            }
        }
        if (intent != null) {
            activity.startActivity(intent)
        }

        return false
    }
}
