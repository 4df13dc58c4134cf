/*
 * Copies the system display metrics on first use for dp-to-pixel conversion, and creates one
 * sans-serif typeface shared by every styled text view.
 */
package viewutil

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.util.DisplayMetrics
import android.widget.TextView

/** Screen metrics and the list's text face. */
object ViewUtils {
    val metrics: Lazy<DisplayMetrics> = lazy { DisplayMetrics().apply { setTo(Resources.getSystem().displayMetrics) } }
    val cache = HashMap<String, Typeface>()

    /**
     * Rounds to nearest: 3 dp at density 1.5 is 4.5, plus 0.5 gives 5.
     */
    fun dpToPx(dp: Int): Int = (dp * metrics.value.density + 0.5f).toInt()

    fun applyTextStyle(view: TextView, context: Context) {
        view.typeface = cache.getOrPut("sans-serif") { Typeface.create("sans-serif", Typeface.NORMAL) }
    }
}
