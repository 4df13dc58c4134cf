/*
 * Holds the views of one row built by createLayout, found by the same R.id values, plus the
 * LinkInfo that bindLink assigns on each bind. Title and subtitle clicks go to ItemClickListener
 * with clickItem and indexes 0 and 1. The delete icon goes to ClickListener with index 2. Each
 * listener receives the holder itself, and the image view is registered with Glide's preload size
 * provider.
 */
package app.ui

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.detail.ClickListener
import app.detail.LinkInfo
import com.bumptech.glide.util.ViewPreloadSizeProvider
import com.sylerel.medical.app.R

class LinkViewHolder(
    view: ConstraintLayout,
    preloadSizeProvider: ViewPreloadSizeProvider<String>,
    clickItem: Function1<in LinkInfo?, Unit>
) : RecyclerView.ViewHolder(view) {
    /**
     * Null until bindLink runs, then replaced on every rebind.
     */
    var linkInfo: LinkInfo? = null
    val titleView: TextView
    val subtitleView: TextView
    val imageView: ImageView

    init {
        titleView = view.findViewById(R.id.title)
        subtitleView = view.findViewById(R.id.subtitle)
        val deleteView: ImageView = view.findViewById(R.id.nav_header_recents)
        imageView = view.findViewById(R.id.drawer_lock)
        preloadSizeProvider.setView(imageView)
        titleView.setOnClickListener(ItemClickListener(clickItem, this, 0))
        subtitleView.setOnClickListener(ItemClickListener(clickItem, this, 1))
        deleteView.setOnClickListener(ClickListener(this, view, 2))
    }

    override fun toString(): String {
        // Appends the current title text in quotes to the default description.
        return super.toString() + " '" + titleView.text + "'"
    }
}
