package com.sylerel.medical.app.application

import android.content.SharedPreferences
import android.preference.PreferenceManager
import app.util4.MixedHelper

/** App-wide services: localized strings and the search settings. */
class AppComponent(private val app: MyApplication) {
    /** The texts the remote config sends, over the bundled ones. */
    val strings: MixedHelper get() = app.getConfig().stringsStore

    fun settings() = SearchSettings(PreferenceManager.getDefaultSharedPreferences(app))

    /** How fulltext results are built and how matches are marked in them. */
    class SearchSettings(private val prefs: SharedPreferences) {
        val isSeparateQuery: Boolean get() = prefs.getBoolean("separate_query", false)
        val symbolStartSelected: String get() = prefs.getString("symbol_start_selected", null) ?: "<b>"
        val symbolEndSelected: String get() = prefs.getString("symbol_end_selected", null) ?: "</b>"
        val symbolRemovedText: String get() = prefs.getString("symbol_removed_text", null) ?: "…"
    }
}
