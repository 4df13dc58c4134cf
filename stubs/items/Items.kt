// MaterialDrawer and FastAdapter item types under their renamed names.
package items

typealias LinkItem = com.mikepenz.materialdrawer.model.BaseDrawerItem<*, *>

interface FlagHolder {
    val flagged: Boolean
}
