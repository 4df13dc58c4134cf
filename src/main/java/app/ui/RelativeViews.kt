/*
 * Builds the search result row in code and fills it from the cursor's current row. createLayout
 * assigns the icon, title and subtitle ids that RecentViewHolder and bind look up, so the holder
 * must wrap this layout before bind, which casts it to RecentViewHolder. bind turns columns 0 to 5
 * into a Title, stores it on the holder for its click handler, and shows name and definition as
 * HTML.
 */
package app.ui

import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.content.Context
import android.text.Html
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dravetor.Cursor2
import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.data.models.Title
import extensions.applyCustomFont
import extensions.toPx
import sizes.ItemSizes

/**
 * Search result row (_id, Name, Definition, is_favorites, Ext, SmallId, orderBy): the name and the
 * text snippet with the found words marked, and the favourite mark.
 */
object RelativeViews {
    fun createLayout(context: Context): RelativeLayout {
        val layout = RelativeLayout(context)
        layout.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        layout.setPadding(16.toPx, 8.toPx, 8.toPx, 8.toPx)
        val icon = ImageView(context)
        icon.id = R.id.icon
        icon.layoutParams = RelativeLayout.LayoutParams(ItemSizes.iconWidth, ItemSizes.iconHeight).apply {
            // The star sits at the end edge, and title and subtitle are placed START_OF it, so
            // long text wraps before the star instead of running under it.
            addRule(RelativeLayout.ALIGN_PARENT_END)
            addRule(RelativeLayout.CENTER_VERTICAL)
        }
        layout.addView(icon)
        val title = TextView(context)
        title.id = R.id.title
        title.layoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply { addRule(RelativeLayout.START_OF, R.id.icon) }
        title.applyCustomFont(context)
        title.textSize = StaticData.fontSize
        layout.addView(title)
        val subtitle = TextView(context)
        subtitle.id = R.id.subtitle
        subtitle.layoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            addRule(RelativeLayout.BELOW, R.id.title)
            addRule(RelativeLayout.START_OF, R.id.icon)
        }
        subtitle.applyCustomFont(context)
        // The subtitle is 80% of the chosen size, so fontSize 20 gives 16.
        subtitle.textSize = StaticData.fontSize * 0.8f
        layout.addView(subtitle)
        return layout
    }

    fun bind(context: Context, holder: RecyclerView.ViewHolder, cursor: Cursor2) {
        val recentHolder = holder as RecentViewHolder
        val row = cursor.currentRow()
        // Columns are read by position in the header's order; orderBy (column 6) is not read.
        val title = Title(
            cursor.getInt(row, 0), cursor.getString(row, 1), cursor.getString(row, 2),
            cursor.getInt(row, 3), cursor.getString(row, 4), cursor.getInt(row, 5)
        )
        recentHolder.title = title
        holder.itemView.findViewById<TextView>(R.id.title).text = Html.fromHtml(title.name())
        // A null definition shows as empty text.
        holder.itemView.findViewById<TextView>(R.id.subtitle).text = Html.fromHtml(title.definition ?: "")
        // Any positive flag shows the full star; 0 or a negative flag shows the empty one.
        recentHolder.icon.setImageResource(if (title.flag() > 0) R.drawable.ic_favorites_full else R.drawable.ic_favorites)
    }
}
