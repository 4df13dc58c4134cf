// Stand-in for a link movement method (renamed): long-press state and the highlight of the pressed link.
package app.links

import android.text.Selection
import android.text.Spannable
import android.widget.TextView

open class LinkTouchHandler {
    fun interface LongClickListener {
        fun onLongClick()
    }

    @JvmField
    var longPressed = false
    @JvmField
    var longClickListener: LongClickListener? = null

    fun resetHighlight(textView: TextView) {
        (textView.text as? Spannable)?.let { Selection.removeSelection(it) }
    }
}
