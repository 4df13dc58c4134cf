package app.ui

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.util.ViewPreloadSizeProvider
import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.models.Title

/** Title row with a picture: image_background, title and icon of the adapter's layout. */
class ImageItemHolder(view: LinearLayout, preloadSizeProvider: ViewPreloadSizeProvider<String>, clickItem: (Any?) -> Unit) :
    RecyclerView.ViewHolder(view) {
    var title: Title? = null
    val imageView: ImageView = view.findViewById(R.id.image_background)
    val textView: TextView = view.findViewById(R.id.title)
    val iconView: ImageView = view.findViewById(R.id.icon)

    init {
        preloadSizeProvider.setView(imageView)
        textView.setOnClickListener { title?.let { clickItem(IdType(it.id)) } }
    }
}
