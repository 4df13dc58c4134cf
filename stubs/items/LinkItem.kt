// Stand-in name for MaterialDrawer's BaseDrawerItem (obfuscated items.LinkItem), the item type that
// AppUtils.setTextColorRes / setIconResId fill.
package items

import com.mikepenz.materialdrawer.model.BaseDrawerItem

typealias LinkItem = BaseDrawerItem<*, *>
