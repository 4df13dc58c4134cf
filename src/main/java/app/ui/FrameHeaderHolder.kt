/*
 * Keeps a category tile's views and its bound category, so taps reach the click callback.
 */
package app.ui

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.util.ViewPreloadSizeProvider
import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.models.CategoryInfo

/** Category tile; a tap opens the category. */
class FrameHeaderHolder(view: FrameLayout, preloadSizeProvider: ViewPreloadSizeProvider<String>, clickCategory: (Any?) -> Unit) :
    RecyclerView.ViewHolder(view) {
    /**
     * Set by FrameViews.bind; while it is null a tap is ignored.
     */
    var category: CategoryInfo? = null
    /**
     * Looked up once here so bind can reuse them; a missing id throws at construction.
     */
    val imageView: ImageView = view.findViewById(R.id.image_background)
    val titleView: TextView = view.findViewById(R.id.title)

    init {
        preloadSizeProvider.setView(imageView)
        view.setOnClickListener { category?.let(clickCategory) }
    }
}
