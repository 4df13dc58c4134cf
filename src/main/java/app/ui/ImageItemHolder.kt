/*
 * Caches a picture item's views and bound title, and turns taps on its text into IdType clicks.
 */
package app.ui

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.util.ViewPreloadSizeProvider
import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.models.Title

/** Title row or tile with a picture: image_background, title and icon of the adapter's layout. */
class ImageItemHolder(view: ViewGroup, preloadSizeProvider: ViewPreloadSizeProvider<String>, clickItem: (Any?) -> Unit) :
    RecyclerView.ViewHolder(view) {
    var title: Title? = null
    val imageView: ImageView = view.findViewById(R.id.image_background)
    val textView: TextView = view.findViewById(R.id.title)
    /**
     * All three ids must exist in the given view, or construction throws.
     */
    val iconView: ImageView = view.findViewById(R.id.icon)

    init {
        preloadSizeProvider.setView(imageView)
        // Only the text is clickable; before a title is bound, a tap does nothing.
        textView.setOnClickListener { title?.let { clickItem(IdType(it.id)) } }
    }
}
