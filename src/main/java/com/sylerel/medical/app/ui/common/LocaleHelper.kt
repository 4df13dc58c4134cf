package com.sylerel.medical.app.ui.common

import android.content.Context
import android.content.res.Configuration
import android.preference.PreferenceManager
import java.util.Locale

/** Wraps a context in the interface language chosen in the settings (the device's if none). */
object LocaleHelper {
    @JvmStatic
    fun onAttach(context: Context): Context {
        val lang = PreferenceManager.getDefaultSharedPreferences(context).getString("lang", null)
            ?: return context
        val locale = Locale(lang)
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config)
    }
}
