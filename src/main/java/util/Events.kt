package util

import app.detail.ItemRef

/** Opens the detail screen for an article id. */
class DetailIdEvent(val itemId: Int)

/** Opens a link: the type decides between browser, in-app browser and detail screen. */
class LinkEvent(val type: ItemRef, val url: String)

/** Refreshes the toolbar title; an empty text means the title of the current drawer page. */
class ToolboxTitleEvent(val titleText: String = "")

/** The watch later list changed. */
class WatchLaterChangedEvent
