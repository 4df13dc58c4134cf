/*
 * Builds one settings form that serves both as a full screen and as a dialog from the main menu.
 * settingsView inflates the layout, fills each radio group from string arrays and wires listeners
 * that write every change straight into the default SharedPreferences. Theme, font size and
 * language also update StaticData. The query switch and the three symbol fields only go to
 * preferences. Every listener sets StaticData.isSettingsChangeNeedRestartApp, and nothing here
 * clears it, so it stays set after the first change.
 */
package com.sylerel.medical.app.ui.settingscreen

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.DialogFragment
import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.common.LocaleHelper

/** The settings screen of the drawer. */
class SettingsActivity : AppCompatActivity() {
    override fun attachBaseContext(base: Context) {
        // The locale has to be applied here, before the activity's resources exist, so the
        // screen's strings follow the language saved under "lang".
        super.attachBaseContext(LocaleHelper.onAttach(base))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Night mode is set before super.onCreate so the views are built in the right theme; false
        // avoids recreating the activity from inside its own onCreate.
        StaticData.applyTheme(this, false)
        super.onCreate(savedInstanceState)
        setTitle(R.string.settings)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setContentView(settingsView(this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow in the action bar just closes the screen, since every change is already
        // saved.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}

/** The settings dialog of the main screen's menu. */
class SettingsDialog : DialogFragment() {
    /**
     * The OK button has a null listener, so it only dismisses the dialog; the form itself saves
     * each edit as it happens.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.settings)
            .setView(settingsView(requireContext()))
            .setPositiveButton(android.R.string.ok, null)
            .create()
}

/**
 * Index i here matches the i-th label of R.array.settings_font_sizes. A stored size not in this
 * array makes indexOfFirst return -1, so no button starts checked.
 */
private val fontSizes = floatArrayOf(14f, 16f, 20f)

/**
 * Binds the saved settings to the form; each change is saved at once, applied to [StaticData] and
 * makes the main screen restart when it is shown again.
 */
fun settingsView(context: Context): View {
    val prefs = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
    val view = LayoutInflater.from(context).inflate(R.layout.settings_layout, null)
    val changed = { StaticData.isSettingsChangeNeedRestartApp = true }

    // Adds one RadioButton per label and checks the one at index selected; -1 checks none. Each
    // button gets a generated id so the listener can find it again, and onPick receives the child
    // index, not the id.
    fun RadioGroup.choices(labels: Int, selected: Int, onPick: (Int) -> Unit) {
        context.resources.getStringArray(labels).forEachIndexed { i, label ->
            addView(RadioButton(context).apply { id = View.generateViewId(); text = label; isChecked = i == selected })
        }
        // The listener is attached after the buttons are checked, so filling the form does not
        // count as a change.
        setOnCheckedChangeListener { group, id -> onPick(group.indexOfChild(group.findViewById(id))); changed() }
    }

    view.findViewById<RadioGroup>(R.id.settings_theme).choices(R.array.settings_themes, StaticData.theme) {
        StaticData.theme = it
        prefs.edit().putInt("theme", it).apply()
    }
    view.findViewById<RadioGroup>(R.id.settings_font_size)
        .choices(R.array.settings_font_sizes, fontSizes.indexOfFirst { it == StaticData.fontSize }) {
            StaticData.fontSize = fontSizes[it]
            prefs.edit().putFloat("font_size", fontSizes[it]).apply()
        }
    // Codes line up by index with the language labels. For example, if lang is the second code,
    // the second label starts checked; a lang missing from codes gives -1.
    val codes = context.resources.getStringArray(R.array.settings_language_codes)
    view.findViewById<RadioGroup>(R.id.settings_language).choices(R.array.settings_languages, codes.indexOf(StaticData.lang)) {
        StaticData.lang = codes[it]
        prefs.edit().putString("lang", codes[it]).apply()
    }
    view.findViewById<SwitchCompat>(R.id.settings_separate_query).apply {
        isChecked = prefs.getBoolean("separate_query", false)
        setOnCheckedChangeListener { _, on -> prefs.edit().putBoolean("separate_query", on).apply(); changed() }
    }
    // The current search symbol settings provide the starting text of the three fields.
    val search = com.sylerel.medical.app.application.MyApplication.instance.getComponent().settings()
    mapOf(
        R.id.settings_symbol_start to ("symbol_start_selected" to search.symbolStartSelected),
        R.id.settings_symbol_end to ("symbol_end_selected" to search.symbolEndSelected),
        R.id.settings_symbol_removed to ("symbol_removed_text" to search.symbolRemovedText),
    ).forEach { (id, setting) ->
        view.findViewById<EditText>(id).apply {
            setText(setting.second)
            // The listener is added after setText, so only the user's edits mark a change. Each
            // keystroke saves the whole field again.
            doAfterTextChanged { prefs.edit().putString(setting.first, it.toString()).apply(); changed() }
        }
    }
    return view
}
