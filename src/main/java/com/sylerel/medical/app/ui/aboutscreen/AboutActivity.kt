/*
 * Shows the About screen with the title, a version line, and tappable icons and texts. Each of
 * these hands a numeric action code to AboutActionListener through the app's click-guard helper.
 * The activity's context is localized and made aware of split installs before creation, and the
 * theme is applied before the layout is inflated. Up navigation finishes the screen with its
 * transition.
 */
package com.sylerel.medical.app.ui.aboutscreen

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.ui.about.AboutActionListener
import app.util.AppUtils
import com.google.android.play.core.splitcompat.SplitCompat
import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.common.LocaleHelper
import io.sentry.config.AppDialogs

class AboutActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_FLAG = 0
        /**
         * Collects the subject, the support address string and a chooser title from resources, and
         * passes them with a fixed type to the shared feedback-email helper.
         */
        fun openFeedbackEmail(activity: AboutActivity) {
            val subject = activity.getString(R.string.feedback_subject)
            val text = activity.getString(R.string.support_email)
            val type = "about"
            val chooserTitle = activity.getString(R.string.send_us_email)
            AppDialogs.sendFeedbackEmail(activity, subject, text, type, chooserTitle)
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(base))
        // Lets this activity use code and resources from installed feature splits.
        SplitCompat.installActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate so the theme is in place when the layout is inflated.
        StaticData.applyTheme(this, false)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_about)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        val supportActionBar = supportActionBar
        // The toolbar was just installed as the action bar, so the !! fails only if the layout has
        // no toolbar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val textViewTitle = findViewById<TextView>(R.id.textViewTitle)
        textViewTitle.setText(R.string.app_name)

        findViewById<TextView>(R.id.versionTextView).apply {
            if (this != null) {
                val template = getString(R.string.version_name)
                val version = String.format(template, "2.1.41.170")
                setText(version)
            }
        }

        fun setSafeClickAction(viewId: Int, actionId: Int) {
            // Views missing from the layout are skipped rather than causing an exception.
            findViewById<View>(viewId)?.apply {
                AppUtils.setSafeClickListener(this, AboutActionListener(this@AboutActivity, actionId))
            }
        }

        setSafeClickAction(R.id.imageViewPrivate, 3)

        setSafeClickAction(R.id.rateImageView, 4)

        setSafeClickAction(R.id.shareImageView, 5)

        setSafeClickAction(R.id.gitHubImageView, 8)

        setSafeClickAction(R.id.instagramImageView, 9)

        setSafeClickAction(R.id.twitterImageView, 6)

        setSafeClickAction(R.id.facebookImageView, 7)

        setSafeClickAction(R.id.developerLogoImageView, 0)

        setSafeClickAction(R.id.partnerLogoImageView, 1)

        setSafeClickAction(R.id.sendEmailTextView, 2)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            supportFinishAfterTransition()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

}
