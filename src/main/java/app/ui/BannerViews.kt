/*
 * Builds the picture row of a title list in code and fills it from the current cursor row.
 * createLayout sets the ids that bind later looks up. bind needs a ConstraintItemHolder made
 * around that layout, so the row's Title can be stored for clicks.
 */
package app.ui

import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.dravetor.Cursor2
import app.util.AppUtils
import com.bumptech.glide.RequestManager
import com.google.android.material.imageview.ShapeableImageView
import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.data.models.Title
import extensions.applyCustomFont
import extensions.toPx
import sizes.ItemSizes

/** Title row with picture and definition (_id, Name, Definition, is_favorites, Ext, SmallId). */
object BannerViews {
    fun createLayout(context: Context): ConstraintLayout {
        val layout = ConstraintLayout(context)
        // The height is fixed by ItemSizes.rowHeight, whatever the text length.
        layout.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, ItemSizes.rowHeight)
        val image = ShapeableImageView(context)
        image.id = R.id.image_background
        // A square picture anchored to the start and centred vertically by its top and bottom
        // constraints.
        image.layoutParams = ConstraintLayout.LayoutParams(ItemSizes.frameSize, ItemSizes.frameSize).apply {
            startToStart = PARENT_ID
            topToTop = PARENT_ID
            bottomToBottom = PARENT_ID
            marginStart = 8.toPx
        }
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        layout.addView(image)
        val icon = ImageView(context)
        icon.id = R.id.image
        icon.layoutParams = ConstraintLayout.LayoutParams(ItemSizes.iconWidth, ItemSizes.iconHeight).apply {
            endToEnd = PARENT_ID
            topToTop = PARENT_ID
            bottomToBottom = PARENT_ID
        }
        layout.addView(icon)
        val title = TextView(context)
        title.id = R.id.title
        // Width 0 means match constraints: the title fills the space between the picture and the
        // star icon.
        title.layoutParams = ConstraintLayout.LayoutParams(0, WRAP_CONTENT).apply {
            startToEnd = R.id.image_background
            endToStart = R.id.image
            topToTop = PARENT_ID
            marginStart = 8.toPx
        }
        title.applyCustomFont(context)
        title.textSize = StaticData.fontSize
        layout.addView(title)
        val subtitle = TextView(context)
        subtitle.id = R.id.subtitle
        // Both sizes 0: the subtitle stretches below the title down to the row's bottom, within
        // the title's width.
        subtitle.layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
            startToStart = R.id.title
            endToEnd = R.id.title
            topToBottom = R.id.title
            bottomToBottom = PARENT_ID
        }
        // Smaller text: a fontSize of 20 gives 16.
        subtitle.textSize = StaticData.fontSize * 0.8f
        layout.addView(subtitle)
        return layout
    }

    fun bind(context: Context, glide: RequestManager, holder: RecyclerView.ViewHolder, cursor: Cursor2) {
        val row = cursor.currentRow()
        // Columns 0 to 5 are read in order and passed positionally to Title.
        val title = Title(
            cursor.getInt(row, 0), cursor.getString(row, 1), cursor.getString(row, 2),
            cursor.getInt(row, 3), cursor.getString(row, 4), cursor.getInt(row, 5)
        )
        (holder as ConstraintItemHolder).title = title
        val view = holder.itemView
        view.findViewById<TextView>(R.id.title).text = title.name()
        view.findViewById<TextView>(R.id.subtitle).text = title.definition
        view.findViewById<ImageView>(R.id.image)
            .setImageResource(if (title.flag() > 0) R.drawable.ic_favorites_full else R.drawable.ic_favorites)
        // No image load starts when imageUrl() is null.
        title.imageUrl()?.let { AppUtils.loadImage(glide, it).into(view.findViewById<ImageView>(R.id.image_background)) }
    }
}
