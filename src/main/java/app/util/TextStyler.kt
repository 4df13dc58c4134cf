/*
 * Gives a TextView the app's medium title text appearance.
 */
package app.util

import android.widget.TextView
import com.sylerel.medical.app.R

object TextStyler {
    fun applyTitleAppearance(view: TextView) = view.setTextAppearance(R.style.TextAppearance_MyBooks_TitleMedium)
}
