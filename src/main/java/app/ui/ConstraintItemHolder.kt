/*
 * Holds one picture row. Its clicks send the bound title's id, and the star view is used for image
 * preload sizing and has its own handler.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.detail.ClickHandler
import com.bumptech.glide.util.ViewPreloadSizeProvider
import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.models.Title

/** Card of a title; its image view ([R.id.image]) is the favorite star. */
class ConstraintItemHolder(
    view: View,
    preloadSizeProvider: ViewPreloadSizeProvider<String>,
    clickItem: Function1<*, *>,
) : RecyclerView.ViewHolder(view) {
    /**
     * Null until BannerViews.bind runs; taps before then do nothing.
     */
    var title: Title? = null

    init {
        val image = view.findViewById<View>(R.id.image)
        preloadSizeProvider.setView(image)
        @Suppress("UNCHECKED_CAST")
        view.setOnClickListener { title?.let { (clickItem as (IdType) -> Unit)(IdType(it.id)) } }
        image.setOnClickListener(ClickHandler(4, this))
    }
}
