package app.fulltext.install

import android.view.ViewTreeObserver

/** Once, before the new rows are drawn: grid or list as the load asked, watch later always a list. */
class LayoutPreDrawListener(private val activity: BaseItemListActivity) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        activity.recyclerView?.viewTreeObserver?.removeOnPreDrawListener(this)
        if (activity.adapter?.isDirty == true && 100L != activity.selectedMenuItemId) {
            activity.switchToGridLayout()
        } else {
            activity.switchToListLayout()
        }
        return true
    }
}
