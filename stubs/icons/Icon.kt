// MaterialDrawer's ImageHolder under its renamed name: a drawable resource the drawer draws through AppUtils.loadTintedDrawable.
package icons

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import app.util.AppUtils
import com.mikepenz.materialdrawer.holder.ImageHolder

class Icon(@JvmField var resId: Int) : ImageHolder(resId) {
    override fun decideIcon(ctx: Context, iconColor: ColorStateList, tint: Boolean, paddingDp: Int): Drawable? =
        AppUtils.loadTintedDrawable(this, ctx, iconColor, tint)
}
