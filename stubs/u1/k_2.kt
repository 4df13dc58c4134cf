// Stand-in name for MaterialDrawer's DividerDrawerItem (obfuscated u1.k_2): a = identifier.
package u1

import com.mikepenz.materialdrawer.model.DividerDrawerItem

class k_2 : DividerDrawerItem(), c_2 {
    override var a: Long
        get() = identifier
        set(value) { identifier = value }
    override val b_3: Boolean get() = isSelected
}
