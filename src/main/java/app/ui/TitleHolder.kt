/*
 * Holds a title row's views and wires their clicks. The title text gets a ClickListener built with
 * clickItem and code 1, and the icon gets a ClickHandler with code 2.
 */
package app.ui

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.detail.ClickHandler
import app.detail.ClickListener
import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.models.Title

class TitleHolder(view: LinearLayout, clickItem: Function1<*, *>) : RecyclerView.ViewHolder(view) {
    /**
     * This class never assigns title itself, so it stays null until set from outside.
     */
    var title: Title? = null
    val titleView: TextView = view.findViewById(R.id.title)
    val iconView: ImageView = view.findViewById(R.id.icon)

    init {
        titleView.setOnClickListener(
            ClickListener(
                clickItem,
                this,
                1
            )
        )
        iconView.setOnClickListener(ClickHandler(2, this))
    }

    override fun toString(): String {
        return super.toString() + " '" + titleView.getText() + "'"
    }
}
