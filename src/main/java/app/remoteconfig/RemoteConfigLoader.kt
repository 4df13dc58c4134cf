/*
 * Reads Firebase Remote Config into cached fields that the rest of the app reads through public
 * getters with private setters. getDefaults builds the default map. loadConfig registers that map,
 * fetches and activates remote values under a timeout, then copies each key into its field.
 * JSON-valued keys are decoded with a Gson that has a custom CrossPromoSettings adapter. Until
 * loadConfig gets that far, the fields keep their initial values, which match the default map; a
 * failure midway leaves fields assigned before it updated and the rest at their previous values.
 */
package app.remoteconfig

import android.graphics.Color
import android.text.TextUtils
import logging.AppLogger
import app.common.HtmlAssets
import app.util.AppUtils
import app.util4.MixedHelper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.sylerel.medical.app.ads.models.CrossPromoSettings
import com.sylerel.medical.app.ads.models.CrossPromoSettingsAdapter
import com.sylerel.medical.app.ads.models.toCrossPromoSettings
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.remoteConfig.models.ConfigSpellcheck
import com.sylerel.medical.app.utils.remoteConfig.models.ConfigSpellcheckForLang
import com.sylerel.medical.app.utils.remoteConfig.models.RewardByEnterAppConfig
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.tasks.await

/**
 * Loads Firebase Remote Config values and caches them.
 */
class RemoteConfigLoader {
    companion object {

        /**
         * Volatile makes a write to this reference visible to other threads without locking;
         * nothing in this class assigns it.
         */
        @JvmStatic
        @Volatile
        var instance: RemoteConfigLoader? = null

        /**
         * Fallback cross-promo settings: used as the initial crossPromoSettings and, serialized by
         * getDefaults, as the Remote Config default for crosspromo_settings.
         */
        val defaultCrossPromo = toCrossPromoSettings(
            "#5FD1DF",
            "#5C16CC",
            45000,
            false,
            5
        )

        /**
         * Holds only the "all" entry, so until remote config supplies other languages,
         * currentLangSpellcheck resolves every language to this one entry.
         */
        val defaultSpellcheck = ConfigSpellcheck(
            mapOf("all" to ConfigSpellcheckForLang(false))
        )

        /**
         * Initial rewardByEnterAppConfig, also serialized by getDefaults as the default for
         * reward_by_enter_app_config.
         */
        val defaultRewardConfig = RewardByEnterAppConfig(
            1,
            mapOf(1 to 3, 2 to 3, 3 to 5, 10 to 10)
        )
    }

    /**
     * Builds the key-to-default map handed to setDefaultsAsync, so any getLong, getBoolean or
     * getString on these keys returns this value when the fetched config lacks the key or the
     * fetch fails. Object-valued entries are stored as JSON strings made by the passed gson, so
     * loadConfig can decode them with the same adapter. Values are read at call time:
     * adsNetworksData is the field's current value and theme_color is StaticData.themeColor at
     * that moment, so after one load a later call uses the fetched adsNetworksData as its default.
     */
    fun getDefaults(gson: Gson): HashMap<String, Any> {
        val defaultConfig = HashMap<String, Any>()

        defaultConfig["rate_dialog_first_start_count"] = 2
        defaultConfig["rate_dialog_currents_day_difference"] = 0
        defaultConfig["rate_dialog_after_the_first_currents_day_difference"] = 6
        defaultConfig["rate_dialog_is_new_in_app_review"] = false

        defaultConfig["fullscreen_ads_count_from_install"] = 3
        defaultConfig["fullscreen_ads_count_from_start_app"] = 0
        defaultConfig["fullscreen_ads_cycle_count"] = 4

        defaultConfig["adsNetworksData"] = adsNetworksData

        defaultConfig["crosspromo_settings"] = gson.toJson(defaultCrossPromo)

        defaultConfig["scanner_active_count_from_install"] = 3
        defaultConfig["scanner_active_count_to_start_ads"] = 2

        defaultConfig["scanner_active_rewarded_dialog_ok_color"] = "#5FD1DF"
        defaultConfig["scanner_active_rewarded_dialog_cancel_color"] = "#99a5a299"
        defaultConfig["scanner_active_rewarded_dialog_bay_premium_color"] = "#5896F4"

        defaultConfig["pdf_export_json_url"] = ""
        defaultConfig["pdf_export_repeat_count"] = 4
        defaultConfig["pdf_export_repeat_speed"] = 1

        defaultConfig["feature_promo_links"] = false
        defaultConfig["promo_links_url"] = ""
        defaultConfig["adCel_banner_refresh_interval"] = 25

        defaultConfig["config_spellcheck"] =
            gson.toJson(defaultSpellcheck)

        defaultConfig["reward_by_enter_app_config"] = gson.toJson(defaultRewardConfig)
        defaultConfig["main_page_view_type"] = -1
        defaultConfig["fulltext_active_count_from_install"] = 3
        defaultConfig["theme_color"] = StaticData.themeColor

        defaultConfig["premium_bay_pack_url"] = ""
        defaultConfig["premium_bay_day_difference"] = 7
        defaultConfig["premium_bay_number_of_days_before_purchase_screen"] = 1
        defaultConfig["premium_bay_number_of_views_rewarded_before_purchase_screen"] = 0
        return defaultConfig
    }

    // ============================================================
    // Cached values from Remote Config
    // ============================================================
    // Rate Dialog
    var rateDialogFirstStartCount: Int = 2
        private set
    var rateDialogCurrentDayDifference: Int = 0
        private set
    var rateDialogAfterFirstDayDifference: Int = 6
        private set
    var rateDialogIsNewInAppReview: Boolean = false
        private set

    // Ads
    var fullscreenAdsCountFromInstall: Int = 3
        private set
    var fullscreenAdsCountFromStartApp: Int = 0
        private set
    var fullscreenAdsCycleCount: Int = 4
        private set
    /**
     * Read from the bundled adsnetworks.json asset when the loader is constructed, so
     * AppUtils.getAppContext() must already return a context by then; a null read falls back to
     * "{}".
     */
    var adsNetworksData: String =
        HtmlAssets.readAsset(AppUtils.getAppContext(), "adsnetworks.json") ?: "{}"
        private set
    var crossPromoSettings: CrossPromoSettings =
        defaultCrossPromo
        private set

    // Scanner
    var scannerActiveCountFromInstall: Int = 3
        private set
    var scannerActiveCountToStartAds: Int = 2
        private set
    /**
     * Receives three string keys in loadConfig through parseRemoteStrings; none of those keys has
     * an entry in getDefaults, so when one is absent remotely, getString hands it an empty string.
     */
    val stringsStore = MixedHelper(24, 0.toByte())
    /**
     * Parsed at construction from the same literals as the getDefaults color entries;
     * Color.parseColor accepts #RRGGBB and #AARRGGBB, so the eight-digit cancel color carries an
     * alpha component.
     */
    var scannerOkColor: Int = Color.parseColor("#5FD1DF")
        private set
    var scannerCancelColor: Int = Color.parseColor("#99a5a299")
        private set
    var scannerBayPremiumColor: Int = Color.parseColor("#5896F4")
        private set

    // Pdf
    var pdfExportJsonUrl: String = ""
        private set
    var pdfExportRepeatCount: Int = 4
        private set
    var pdfExportRepeatSpeed: Int = 1
        private set

    var promoLinksUrl: String = ""
        private set

    var spellcheckConfig: ConfigSpellcheck = defaultSpellcheck
        private set

    // Spellcheck settings for the current language, falling back to "all"
    val currentLangSpellcheck: ConfigSpellcheckForLang
        get() {
            // Lookup order is StaticData.lang, then "all", then a fresh
            // ConfigSpellcheckForLang(false). Example: with langs {"en": A, "all": B}, lang "en"
            // gives A, "de" gives B, and an empty map gives the new object.
            return if (spellcheckConfig.langs.containsKey(StaticData.lang)) {
                spellcheckConfig.langs[StaticData.lang]!!
            } else if (spellcheckConfig.langs.containsKey("all")) {
                spellcheckConfig.langs["all"]!!
            } else {
                ConfigSpellcheckForLang(false)
            }
        }
    var premiumBayPackUrl: String = ""
        private set
    var premiumBayDayDifference: Int = 7
        private set
    var premiumBayDaysBeforePurchaseScreen: Int = 1
        private set
    var premiumBayViewsBeforePurchaseScreen: Int = 0
        private set

    var rewardByEnterAppConfig: RewardByEnterAppConfig = defaultRewardConfig
        private set
    var fulltextActiveCountFromInstall: Int = 3
        private set

    /**
     * Suspends until defaults are set and the fetch completes or times out. Every Throwable is
     * caught below, so the only thing that can escape to the caller is cancellation of the
     * caller's own coroutine.
     */
    suspend fun loadConfig() {
        AppLogger.debug("RemoteConfig") { "loadConfig: start" }
        AppLogger.debug("AdsManager") { "loadConfig: remote config loading started" }
        try {
            // Build gson
            val gson = GsonBuilder()
                .registerTypeAdapter(CrossPromoSettings::class.java, CrossPromoSettingsAdapter())
                .setPrettyPrinting()
                .create()

            val defaults = getDefaults(gson)
            val remoteConfig = FirebaseRemoteConfig.getInstance()

            // Client fetch timeout of 30 seconds; the withTimeout below allows 30.5 seconds, so
            // the coroutine-side limit sits just above the client one.
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setFetchTimeoutInSeconds(30)
                .build()
            remoteConfig.setConfigSettingsAsync(configSettings)

            // Awaiting the defaults before any getter runs means a key missing from the fetched
            // config returns the getDefaults value rather than the library's built-in zero, false
            // or empty string.
            remoteConfig.setDefaultsAsync(defaults).await()
            AppLogger.debug("RemoteConfig") { "loadConfig: setDefaultsAsync ok" }
            remoteConfig.setDefaultsAsync(defaults).await()
            AppLogger.debug("RemoteConfig") { "loadConfig: setDefaultsAsync repeated ok" }

            // The timeout keeps a stalled fetch from hanging indefinitely
            withTimeout(30_500L) { remoteConfig.fetchAndActivate().await() }
            AppLogger.debug("RemoteConfig") { "loadConfig: fetchAndActivate ok" }

            // Parse values
            rateDialogFirstStartCount =
                remoteConfig.getLong("rate_dialog_first_start_count").toInt()
            rateDialogCurrentDayDifference =
                remoteConfig.getLong("rate_dialog_currents_day_difference").toInt()
            rateDialogAfterFirstDayDifference =
                remoteConfig.getLong("rate_dialog_after_the_first_currents_day_difference").toInt()
            rateDialogIsNewInAppReview =
                remoteConfig.getBoolean("rate_dialog_is_new_in_app_review")

            fullscreenAdsCountFromInstall =
                remoteConfig.getLong("fullscreen_ads_count_from_install").toInt()
            fullscreenAdsCountFromStartApp =
                remoteConfig.getLong("fullscreen_ads_count_from_start_app").toInt()
            fullscreenAdsCycleCount =
                remoteConfig.getLong("fullscreen_ads_cycle_count").toInt()

            // Replaces the asset-derived value wholesale; when the key is absent remotely,
            // getString returns the default from getDefaults, which was this field's own value
            // when that map was built.
            adsNetworksData =
                remoteConfig.getString("adsNetworksData")
            AppLogger.debug("RemoteConfig") { "adsNetworksData: $adsNetworksData" }

            // An empty value keeps the current crossPromoSettings
            val crossPromoJson = remoteConfig.getString("crosspromo_settings")
            AppLogger.debug("RemoteConfig") { "crosspromo_settings: $crossPromoJson" }
            if (crossPromoJson.isNotEmpty()) {
                try {
                    crossPromoSettings = gson.fromJson(
                        crossPromoJson,
                        CrossPromoSettings::class.java
                    )
                } catch (e: Exception) {
                    val msg = "jsonStr is '$crossPromoJson'"
                    try {
                        if (!TextUtils.isEmpty(msg)) FirebaseCrashlytics.getInstance().log(msg)
                        FirebaseCrashlytics.getInstance().recordException(e)
                    } catch (t: Throwable) {
                        AppLogger.logException(e)
                        AppLogger.logException(t)
                    }
                }
            }

            scannerActiveCountFromInstall =
                remoteConfig.getLong("scanner_active_count_from_install").toInt()
            scannerActiveCountToStartAds =
                remoteConfig.getLong("scanner_active_count_to_start_ads").toInt()
            stringsStore.parseRemoteStrings(remoteConfig.getString("scanner_active_rewarded_dialog_strings"))
            stringsStore.parseRemoteStrings(remoteConfig.getString("menu_share_strings"))
            stringsStore.parseRemoteStrings(remoteConfig.getString("rewarded_features"))
            // Color.parseColor throws IllegalArgumentException on a string it does not recognize.
            // That jumps to the outer catch, so the remaining colors and every later field keep
            // their previous values.
            scannerOkColor =
                Color.parseColor(remoteConfig.getString("scanner_active_rewarded_dialog_ok_color"))
            scannerCancelColor =
                Color.parseColor(remoteConfig.getString("scanner_active_rewarded_dialog_cancel_color"))
            scannerBayPremiumColor =
                Color.parseColor(remoteConfig.getString("scanner_active_rewarded_dialog_bay_premium_color"))

            pdfExportJsonUrl =
                remoteConfig.getString("pdf_export_json_url")
            pdfExportRepeatCount =
                remoteConfig.getLong("pdf_export_repeat_count").toInt()
            pdfExportRepeatSpeed =
                remoteConfig.getLong("pdf_export_repeat_speed").toInt()

            remoteConfig.getBoolean("feature_promo_links")
            promoLinksUrl =
                remoteConfig.getString("promo_links_url")
            remoteConfig.getLong("adCel_banner_refresh_interval")

            remoteConfig.getString("export_import_icon_json_url")
            remoteConfig.getLong("export_import_icon_repeat_count")
            remoteConfig.getLong("export_import_icon_repeat_speed")

            // Same handling as crosspromo_settings: an empty string keeps the current
            // spellcheckConfig, and bad JSON keeps it too and is reported to Crashlytics.
            val spellcheckJson = remoteConfig.getString("config_spellcheck")
            AppLogger.debug("RemoteConfig") { "config_spellcheck: $spellcheckJson" }
            if (spellcheckJson.isNotEmpty()) {
                try {
                    spellcheckConfig = gson.fromJson(
                        spellcheckJson,
                        ConfigSpellcheck::class.java
                    )
                } catch (e: Exception) {
                    val msg = "jsonStrSpellcheck is '$spellcheckJson'"
                    try {
                        if (!TextUtils.isEmpty(msg)) FirebaseCrashlytics.getInstance().log(msg)
                        FirebaseCrashlytics.getInstance().recordException(e)
                    } catch (t: Throwable) {
                        AppLogger.logException(e)
                        AppLogger.logException(t)
                    }
                }
            }

            val jsonRewardByEnterAppConfig = remoteConfig.getString("reward_by_enter_app_config")
            AppLogger.debug("RemoteConfig") { "reward_by_enter_app_config: $jsonRewardByEnterAppConfig" }
            if (jsonRewardByEnterAppConfig.isNotEmpty()) {
                try {
                    rewardByEnterAppConfig = gson.fromJson(
                        jsonRewardByEnterAppConfig,
                        RewardByEnterAppConfig::class.java
                    )
                } catch (e: Exception) {
                    // Unlike the two JSON blocks above, a parse failure here is also written to
                    // AppLogger.error before the Crashlytics report.
                    AppLogger.error("RemoteConfig", e) { "reward_by_enter_app_config parse failed" }
                    val msg = "jsonRewardByEnterAppConfig is '$jsonRewardByEnterAppConfig'"
                    try {
                        if (!TextUtils.isEmpty(msg)) FirebaseCrashlytics.getInstance().log(msg)
                        FirebaseCrashlytics.getInstance().recordException(e)
                    } catch (t: Throwable) {
                        AppLogger.logException(e)
                        AppLogger.logException(t)
                    }
                }
            }

            fulltextActiveCountFromInstall =
                remoteConfig.getLong("fulltext_active_count_from_install").toInt()

            // Handed to StaticData instead of cached here; the default for this key is
            // StaticData.themeColor as read when getDefaults ran, narrowed to Int like the other
            // numbers.
            val theme = remoteConfig.getLong("theme_color").toInt()
            StaticData.setThemeColor(theme)

            // Premium bay parameters
            premiumBayPackUrl = remoteConfig.getString("premium_bay_pack_url")
            premiumBayDayDifference = remoteConfig.getLong("premium_bay_day_difference").toInt()
            premiumBayDaysBeforePurchaseScreen =
                remoteConfig.getLong("premium_bay_number_of_days_before_purchase_screen").toInt()
            premiumBayViewsBeforePurchaseScreen =
                remoteConfig.getLong("premium_bay_number_of_views_rewarded_before_purchase_screen").toInt()
            AppLogger.debug("WidgetPackLoader") { "premiumBayPackUrl: $premiumBayPackUrl" }
        } catch (t: Throwable) {
            // Every Throwable reaching this catch is logged here, including cancellation and the
            // TimeoutCancellationException from withTimeout, so loadConfig returns normally,
            // unless its own coroutine was cancelled: that cancellation goes on after the log.
            // NonCancellable lets the logging run even when the coroutine has been cancelled.
            withContext(NonCancellable) {
                AppLogger.logException(t)
            }
            currentCoroutineContext().ensureActive()
        }
    }
}
