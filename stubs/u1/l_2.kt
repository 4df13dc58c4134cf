// Stand-in name for MaterialDrawer's PrimaryDrawerItem (obfuscated u1.l_2): the short members map
// onto the real item (a = identifier, g = textColor, h = name, i = isIconTinted).
package u1

import android.content.res.ColorStateList
import com.mikepenz.materialdrawer.holder.StringHolder
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem

class l_2 : PrimaryDrawerItem(), c_2 {
    override var a: Long
        get() = identifier
        set(value) { identifier = value }
    override val b_3: Boolean get() = isSelected
    var g: ColorStateList?
        get() = textColor
        set(value) { textColor = value }
    var h: StringHolder?
        get() = name
        set(value) { name = value }
    var i: Boolean
        get() = isIconTinted
        set(value) { isIconTinted = value }
}
