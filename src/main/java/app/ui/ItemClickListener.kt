package app.ui

import android.view.View
import app.detail.InterstitialCallback

/** Title (kind 0) or description (kind 1) of a link row: both open the link. */
class ItemClickListener(
    private val clickItem: Function1<InterstitialCallback?, Unit>,
    private val holder: LinkViewHolder,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) = clickItem(holder.linkInfo)
}
