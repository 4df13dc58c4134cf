/*
 * Every read recomputes the size through ViewUtils.dpToPx, so no value is stored here; for
 * example, 56 dp at density 2 gives 112 pixels.
 */
package sizes

import viewutil.ViewUtils

/** Sizes of the list rows and tiles, in pixels. */
object ItemSizes {
    val itemHeight get() = ViewUtils.dpToPx(56)
    val imageWidth get() = ViewUtils.dpToPx(48)
    val imageHeight get() = ViewUtils.dpToPx(48)
    val iconWidth get() = ViewUtils.dpToPx(24)
    val iconHeight get() = ViewUtils.dpToPx(24)
    val iconSize get() = ViewUtils.dpToPx(24)
    val rowHeight get() = ViewUtils.dpToPx(140)
    val frameSize get() = ViewUtils.dpToPx(96)
    val titleHeight get() = ViewUtils.dpToPx(40)
}
