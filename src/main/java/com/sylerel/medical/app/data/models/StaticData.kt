package com.sylerel.medical.app.data.models

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.appcompat.app.AppCompatDelegate
import app.dravetor.DbInstaller
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/** Global app state: the user's settings and whether the database is in place. */
object StaticData {
    @JvmField var isLoaded = false
    @JvmField var isSettingsChangeNeedRestartApp = false
    @JvmField var isLowEndDevice = false
    @JvmField var module_assets = false
    var lang = "en"
    var theme = 0
    var fontSize = 16f
    var themeColor = 0xFF1565C0.toInt()
        private set
    private var mode = 0
    private var startedTab = 0
    private var privacyAccepted = false
    private var linksJson = ""

    private fun prefs(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context.applicationContext)

    private fun SharedPreferences.number(key: String, default: Float): Float =
        all[key]?.toString()?.toFloatOrNull() ?: default

    /** Reads the settings; the app counts as loaded once the reference database is installed. */
    fun loadData(context: Context, force: Boolean) {
        if (isLoaded && !force) return
        val p = prefs(context)
        lang = p.getString("lang", null) ?: lang
        theme = p.number("theme", 0f).toInt()
        fontSize = p.number("font_size", 16f)
        mode = p.number("main_view_mode", 0f).toInt()
        startedTab = p.number("started_tab", 0f).toInt()
        themeColor = p.getInt("theme_color", themeColor)
        privacyAccepted = p.getBoolean("privacy_accepted", false)
        linksJson = p.getString("links_json", "") ?: ""
        isLowEndDevice = (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isLowRamDevice
        isLoaded = File(DbInstaller.dbDir(context), DbInstaller.baseDbFileName).exists()
    }

    fun loadStaticData(context: Context) = loadData(context, false)

    /** Stores that the user accepted the privacy policy. */
    fun update(context: Context) {
        privacyAccepted = true
        prefs(context).edit().putBoolean("privacy_accepted", true).apply()
    }

    fun isPrivacyAccepted() = privacyAccepted

    /** 1 shows the main list as a grid, anything else as a list. */
    fun currentMode() = mode

    fun getStartedTab() = startedTab

    fun applyTheme(activity: Activity, recreate: Boolean) {
        AppCompatDelegate.setDefaultNightMode(
            if (theme == 0) AppCompatDelegate.MODE_NIGHT_NO else AppCompatDelegate.MODE_NIGHT_YES
        )
        if (recreate) activity.recreate()
    }

    fun setThemeColor(color: Int) {
        themeColor = color
    }

    /** True once, on the first start, so the install referrer is read a single time. */
    fun isReferrerCheckEnabled(): Boolean {
        val p = prefs(app.util.AppUtils.getAppContext())
        if (p.getBoolean("referrer_checked", false)) return false
        p.edit().putBoolean("referrer_checked", true).apply()
        return true
    }

    fun getLinksJson() = linksJson

    fun setLinksJson(json: String) {
        linksJson = json
    }

    /** Saves the promo links last received. */
    fun updateLinks(context: Context, scope: CoroutineScope) {
        val json = linksJson
        scope.launch(Dispatchers.IO) { prefs(context).edit().putString("links_json", json).apply() }
    }
}
