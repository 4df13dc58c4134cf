/*
 * Every public function forwards a fixed snake_case event name and its arguments to event. event
 * writes one info line tagged "Tracker" through AppLogger. Parameters are Any?, so any value,
 * including null, is accepted. There is no state, and calls can come from any thread that may use
 * AppLogger.
 */
package com.sylerel.medical.app.utils.analytics

import logging.AppLogger

/** Analytics events; with no analytics service here they are written to the log. */
object TrackerUtils {
    private fun event(name: String, vararg params: Any?) {
        // joinToString separates params with ", " and prints null as "null". For example,
        // search("en", "flu") logs "search en, flu". An event with no params logs its name
        // followed by one space.
        AppLogger.info("Tracker") { "$name ${params.joinToString()}" }
    }

    @JvmStatic fun actionRemoveAdsClickMenuItem() = event("action_remove_ads_click_menu_item")
    /**
     * The four values are logged in this fixed order: source, medium, campaign, term.
     */
    @JvmStatic fun campaign_details(source: Any?, medium: Any?, campaign: Any?, term: Any?) =
        event("campaign_details", source, medium, campaign, term)
    @JvmStatic fun clearHistory() = event("clear_history")
    @JvmStatic fun clickExportImportLists() = event("click_export_import_lists")
    @JvmStatic fun consent_form_failed(errorCode: Any?, message: Any?) = event("consent_form_failed", errorCode, message)
    @JvmStatic fun custom_inapp_purcache() = event("custom_inapp_purcache")
    @JvmStatic fun fulltextChipCompleteDownload() = event("fulltext_chip_complete_download")
    @JvmStatic fun fulltextChipErrorInDownload(message: Any?) = event("fulltext_chip_error_in_download", message)
    @JvmStatic fun fulltextChipStartDownload() = event("fulltext_chip_start_download")
    @JvmStatic fun goInCategory(id: Any?, name: Any?) = event("go_in_category", id, name)
    @JvmStatic fun iconToggleMainView(mode: Any?) = event("icon_toggle_main_view", mode)
    @JvmStatic fun premium_bay(action: Any?) = event("premium_bay", action)
    @JvmStatic fun previewLinkAddWatchLater(article: Any?, url: Any?) = event("preview_link_add_watch_later", article, url)
    @JvmStatic fun previewLinkOpen(type: Any?, article: Any?, url: Any?) = event("preview_link_open", type, article, url)
    @JvmStatic fun previewLinkShow(type: Any?, url: Any?) = event("preview_link_show", type, url)
    @JvmStatic fun previewLinkShowEmptyLink(url: Any?) = event("preview_link_show_empty_link", url)
    /**
     * The query text goes into the log exactly as the user typed it.
     */
    @JvmStatic fun search(lang: Any?, query: Any?) = event("search", lang, query)
    @JvmStatic fun searchEmpty(lang: Any?, query: Any?) = event("search_empty", lang, query)
    @JvmStatic fun shareApp() = event("share_app")
    @JvmStatic fun showSelectScanDialog() = event("show_select_scan_dialog")
    @JvmStatic fun trackerEvent(name: Any?, subscription: Any?, sku: Any?) = event("tracker_event", name, subscription, sku)
    @JvmStatic fun triggerMainScreenShowAdsTrigger() = event("trigger_main_screen_show_ads")
    @JvmStatic fun viewItem(type: Any?, lang: Any?, name: Any?) = event("view_item", type, lang, name)
}
