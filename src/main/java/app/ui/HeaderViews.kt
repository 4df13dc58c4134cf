/*
 * Builds and fills the plain title row. createLayout gives a horizontal line with the name and a
 * star, and bind reads the current cursor row into a Title on a TitleHolder.
 */
package app.ui

import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dravetor.Cursor2
import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.data.models.Title
import extensions.applyCustomFont
import extensions.toPx
import sizes.ItemSizes

/** Plain title row (_id, Name, is_favorites): the name and the favourite mark. */
object HeaderViews {
    fun createLayout(context: Context): LinearLayout {
        val layout = LinearLayout(context)
        // Uses itemHeight, not the rowHeight of the picture rows.
        layout.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, ItemSizes.itemHeight)
        layout.gravity = Gravity.CENTER_VERTICAL
        val title = TextView(context)
        title.id = R.id.title
        // Width 0 with weight 1: the name takes all the width left after the icon.
        title.layoutParams = LinearLayout.LayoutParams(0, MATCH_PARENT, 1f)
        title.gravity = Gravity.CENTER_VERTICAL
        // 16 dp before the text and 8 dp between the text and the icon.
        title.setPadding(16.toPx, 0, 8.toPx, 0)
        title.applyCustomFont(context)
        title.textSize = StaticData.fontSize
        layout.addView(title)
        val icon = ImageView(context)
        icon.id = R.id.icon
        // A fixed icon size, with 12 dp to the row's end.
        icon.layoutParams = LinearLayout.LayoutParams(ItemSizes.iconWidth, ItemSizes.iconHeight).apply { marginEnd = 12.toPx }
        layout.addView(icon)
        return layout
    }

    fun bind(holder: RecyclerView.ViewHolder, cursor: Cursor2) {
        // Only holders built for this layout work; any other holder throws ClassCastException.
        val titleHolder = holder as TitleHolder
        val row = cursor.currentRow()
        // Only columns 0 to 2 are read; the other Title fields stay null.
        val title = Title(cursor.getInt(row, 0), cursor.getString(row, 1), null, cursor.getInt(row, 2), null, null)
        titleHolder.title = title
        titleHolder.titleView.text = title.name()
        // An is_favorites value above 0 shows the full star.
        titleHolder.iconView.setImageResource(if (title.flag() > 0) R.drawable.ic_favorites_full else R.drawable.ic_favorites)
    }
}
