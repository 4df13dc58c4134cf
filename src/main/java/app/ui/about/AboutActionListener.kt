package app.ui.about

import browser.InAppBrowser
import android.view.View
import com.appodeal.ads.adapters.admobmediation.customevent.AppHelpers
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.aboutscreen.AboutActivity

class AboutActionListener(
    private val activity: AboutActivity,
    private val index: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        // The logos and the e-mail row write to us, 3 is the privacy page, 4 rates, 5 to 7 share;
        // 8 and any other index open the licenses page.
        when (index) {
            0, 1, 2 -> AboutActivity.openFeedbackEmail(activity)
            3 -> loadUrl(activity, "file:///android_asset/privacy.html")
            4 -> AppHelpers.rateApp(activity)
            5, 6, 7 -> AppHelpers.shareApp(activity)
            8 -> loadUrl(activity, "file:///android_asset/open_source_licenses.html")
            else -> loadUrl(activity, "file:///android_asset/open_source_licenses.html")
        }
    }

    private fun loadUrl(activity: AboutActivity, url: String) {
        val browser = InAppBrowser(activity)
        // Any theme other than 0 renders the page dark.
        browser.setDarkTheme(StaticData.theme != 0)
        browser.open(url)
    }
}
