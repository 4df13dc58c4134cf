package app.fulltext.install

import android.os.Bundle
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import kotlin.jvm.internal.Lambda

/**
 * Sets up the drawer slider: menu items, item click handler, stable ids, the selected
 * item and the saved state.
 */
class DrawerSetupAction(
    private val items: ArrayList<Any?>,
    private val host: BaseItemListActivity,
    private val savedState: Bundle?
) : Lambda<Unit>(1), Function1<MaterialDrawerSliderView, Unit> {

    /**
     * Arity 1 matches the single slider argument.
     */
    override fun invoke(view: MaterialDrawerSliderView) {
        @Suppress("UNCHECKED_CAST")
        view.itemAdapter.add(items as List<IDrawerItem<*>>)
        view.onDrawerItemClickListener = DrawerItemClickHandler(host)
        view.hasStableIds = true
        view.setClickable(true)
        view.setSelection(host.selectedMenuItemId, false)
        // Applied after the items and the selection are set; a null savedState is passed through
        // as is.
        view.setSavedInstance(savedState)
    }
}
