/*
 * Kotlin shorthands that forward to ViewUtils for dp-to-pixel conversion and text styling.
 */
package extensions

import android.content.Context
import android.widget.TextView
import viewutil.ViewUtils

val Int.toPx: Int get() = ViewUtils.dpToPx(this)

fun TextView.applyCustomFont(context: Context) = ViewUtils.applyTextStyle(this, context)
