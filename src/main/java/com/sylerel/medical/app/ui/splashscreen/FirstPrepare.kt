/*
 * Runs the first screen: onCreate builds a progress layout in code and hands control to
 * ClickHandlerLambda(2, this). startInstall registers a receiver for the unpack service's status
 * broadcasts and then starts the service. The progress extra drives the bar. Status 2 opens the
 * main list, and status 3 shows the broadcast's message. openMain reloads the settings, applies
 * the deep link extras from the launch intent and finishes, while receiverRegistered lets
 * onDestroy unregister only a receiver that was registered.
 */
package com.sylerel.medical.app.ui.splashscreen

import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.fulltext.install.ClickHandlerLambda
import app.util.AppUtils
import app.util.StartDetailEvent
import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.data.unzip.UnzipAndCopyDatabaseService
import com.sylerel.medical.app.ui.common.LocaleHelper
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity

/**
 * The launcher: installs the database on the first start (or after an upgrade) through
 * UnzipAndCopyDatabaseService, then loads the settings and opens the main list.
 */
class FirstPrepare : AppCompatActivity() {
    private lateinit var progressBar: ProgressBar
    private lateinit var statusView: TextView
    /**
     * unregisterReceiver throws for a receiver that was never registered, so onDestroy checks this
     * first.
     */
    private var receiverRegistered = false

    private val statusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The bar's max is 100, so progress is a percentage; a broadcast without the extra
            // resets the bar to 0.
            progressBar.progress = intent.getIntExtra("progress", 0)
            // Any other status only moves the bar.
            when (intent.getIntExtra("process_status", UnzipAndCopyDatabaseService.DEFAULT_STATUS)) {
                2 -> openMain()
                3 -> statusView.text = intent.getStringExtra("message")
            }
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(base))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The horizontal style draws a filling bar instead of an indeterminate spinner.
        progressBar = ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
        statusView = TextView(this).apply { setText(R.string.preparing_database) }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            // The padding is in raw pixels, not dp.
            setPadding(48, 48, 48, 48)
            addView(statusView)
            addView(progressBar, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        })
        ClickHandlerLambda(2, this).invoke(null)
    }

    /** Starts the unpack service and follows its status broadcasts. */
    fun startInstall(withFulltextSearch: Boolean) {
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside the app.
        ContextCompat.registerReceiver(
            this, statusReceiver, IntentFilter("com.sylerel.medical.app.data.unzip.action.STATUS"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // Set only after a successful registration, so onDestroy does not unregister a receiver
        // that was never added.
        receiverRegistered = true
        startService(
            Intent(this, UnzipAndCopyDatabaseService::class.java)
                .setAction("com.sylerel.medical.app.data.unzip.action.ACTION_START_UNZIP")
                .putExtra("withFulltextSearch", withFulltextSearch)
        )
    }

    /** Loads the settings and opens the main list, with the page a deep link asked for. */
    fun openMain() {
        // A late status 2 broadcast after finish() would otherwise start the main list a second
        // time.
        if (isFinishing) return
        // force is true because the settings may have been loaded before the database existed.
        // isLoaded is recomputed from the database file that now exists.
        StaticData.loadData(this, true)
        // The language from the launch intent overrides the setting in memory only; it is not
        // saved.
        intent.getStringExtra("lang_code")?.let { StaticData.lang = it }
        intent.getStringExtra("page_internal_url")?.let {
            // Sticky, so the event stays on the bus until the main list subscribes and opens that
            // page.
            AppUtils.getEventBus().postSticky(StartDetailEvent(it))
        }
        startActivity(Intent(this, ItemsListActivity::class.java))
        finish()
    }

    override fun onDestroy() {
        if (receiverRegistered) unregisterReceiver(statusReceiver)
        super.onDestroy()
    }
}
