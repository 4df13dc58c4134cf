package app.ui

import android.view.View
import app.detail.LinkInfo

/** Title (kind 0) or description (kind 1) of a link row: both open the link. */
class ItemClickListener(
    private val clickItem: Function1<LinkInfo?, Unit>,
    private val holder: LinkViewHolder,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) = clickItem(holder.linkInfo)
}
