/*
 * Builds and fills the category tile. createLayout makes a rounded picture with the name along the
 * bottom. bind needs a FrameHeaderHolder, stores the row's CategoryInfo on it and loads the
 * picture through Glide.
 */
package app.ui

import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dravetor.Cursor2
import app.util.AppUtils
import com.bumptech.glide.RequestManager
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.data.models.categoryText
import extensions.applyCustomFont
import extensions.toPx
import sizes.ItemSizes

/** Category tile (_id, Name): picture and name. */
object FrameViews {
    fun createLayout(context: Context): FrameLayout {
        val layout = FrameLayout(context)
        layout.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, ItemSizes.rowHeight)
        // Leaves 8 dp above the picture.
        layout.setPadding(0, 8.toPx, 0, 0)
        val image = ShapeableImageView(context)
        image.id = R.id.image_background
        // A frameSize square, centred horizontally at the top of the frame.
        image.layoutParams = FrameLayout.LayoutParams(ItemSizes.frameSize, ItemSizes.frameSize, Gravity.CENTER_HORIZONTAL)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        // Rounds all corners by 10 dp, converted to pixels as a float.
        image.shapeAppearanceModel = image.shapeAppearanceModel.toBuilder()
            .setAllCorners(CornerFamily.ROUNDED, 10.toPx.toFloat()).build()
        layout.addView(image)
        val title = TextView(context)
        title.id = R.id.title
        // A fixed-height label pinned to the bottom, spanning the tile width.
        title.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, ItemSizes.titleHeight, Gravity.BOTTOM)
        title.gravity = Gravity.CENTER_HORIZONTAL
        title.applyCustomFont(context)
        title.textSize = StaticData.fontSize
        layout.addView(title)
        return layout
    }

    fun bind(glide: RequestManager, holder: RecyclerView.ViewHolder, cursor: Cursor2) {
        val tile = holder as FrameHeaderHolder
        val category = RepoItems.getCategoryInfo(cursor)
        // Stored so a tap on the tile opens this category.
        tile.category = category
        tile.titleView.text = category.name
        // categoryText(category) supplies the image source given to loadImage.
        AppUtils.loadImage(glide, categoryText(category)).into(tile.imageView)
    }
}
