// Stand-in name for MaterialDrawer's ImageHolder (obfuscated icons.Icon): resId is the drawable,
// set after construction; the drawer reads it through the real holder's open method.
package icons

import android.content.Context
import android.content.res.ColorStateList
import com.mikepenz.materialdrawer.holder.ImageHolder

class Icon(unused: Int) : ImageHolder() {
    var resId: Int = -1

    override fun decideIcon(ctx: Context, iconColor: ColorStateList, tint: Boolean, paddingDp: Int) =
        ImageHolder(resId).decideIcon(ctx, iconColor, tint, paddingDp)
}
