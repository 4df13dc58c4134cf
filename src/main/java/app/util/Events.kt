package app.util

import app.detail.ItemRef

/** Asks the list screen to open a link in the detail pane. */
class OpenLinkEvent(val itemRef: ItemRef, val url: String)

/** Fulltext search was unlocked by a rewarded ad. */
class FulltextUnlockedEvent

/** Opens the export/import dialog. */
class ExportImportEvent(val value: Int = 0)

/** Opens the clear history / watch later dialog. */
class ClearListEvent(val value: Int = 0)

/** Opens the detail screen for an article url. */
class StartDetailEvent(val url: String)

/** A link tapped inside an article. */
class PreviewActionInfo(val url: String) {
    val link: String get() = url
}

/** Posted once the detail screen's interstitial is done, with the request code. */
class ResourceTask(val id: Int)
