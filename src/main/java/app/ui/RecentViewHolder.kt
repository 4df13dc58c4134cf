/*
 * Holds one title row. RelativeViews.bind stores the row's Title here; a row tap then passes its
 * id to clickItem, and a star tap goes to ClickHandler.
 */
package app.ui

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.detail.ClickHandler
import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.models.Title

/** Row of a title with a favorite star ([icon]). */
class RecentViewHolder(view: View, clickItem: Function1<*, *>) : RecyclerView.ViewHolder(view) {
    var title: Title? = null
    val icon: ImageView = view.findViewById(R.id.icon)

    init {
        @Suppress("UNCHECKED_CAST")
        view.setOnClickListener { title?.let { (clickItem as (IdType) -> Unit)(IdType(it.id)) } }
        icon.setOnClickListener(ClickHandler(3, this))
    }
}
