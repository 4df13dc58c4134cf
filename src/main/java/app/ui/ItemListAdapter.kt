/*
 * Fills a RecyclerView from a cursor, showing each row in one of the ItemViewType layouts. It also
 * gives Glide's ListPreloader the image URL of rows ahead of the scroll. getItemViewType picks the
 * layout from the cursor's columns and the useAltLayout switch, and onCreateViewHolder builds the
 * matching views. onBindViewHolder moves the cursor to the position and fills the holder from that
 * row. getPreloadItems reads the same columns to derive a URL, and getPreloadRequestBuilder turns
 * that URL into a Glide request. The companion ids set is shared by all instances and overrides
 * the flag column of image rows and tiles.
 */
package app.ui

import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import adapter.CursorRecyclerAdapter
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.PictureDrawable
import android.text.Spanned
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.fulltext.install.ClickAction
import app.dravetor.Cursor2
import app.util.AppUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.ListPreloader
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.util.ViewPreloadSizeProvider
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.data.models.Title
import com.sylerel.medical.app.data.models.categoryText
import extensions.applyCustomFont
import extensions.toPx
import images.ImageLoadListener
import io.sentry.X0_2
import java.util.Collections
import kotlin.NoWhenBranchMatchedException
import sizes.ItemSizes

/**
 * Category tiles get clickCategory as their click callback and every other holder gets clickItem.
 * preloadSizeProvider goes to every holder type except TitleHolder and RecentViewHolder. The base
 * class is constructed with Cursor2(null, null).
 */
class ItemListAdapter(
    activity: Activity,
    val preloadSizeProvider: ViewPreloadSizeProvider<String>,
    val clickItem: ClickAction,
    val clickCategory: ClickAction
) : CursorRecyclerAdapter(
    activity,
    Cursor2(null, null)
), ListPreloader.PreloadModelProvider<String> {
    var isDirty: Boolean = false
    /**
     * Glide.with(activity) ties these requests to the activity's lifecycle. It is used for raster
     * preloads and is handed to the link, banner and category binders.
     */
    val glideManager: RequestManager = Glide.with(activity)
    /**
     * Decodes into PictureDrawable, and every load reports through ImageLoadListener.
     * getPreloadRequestBuilder uses it for URLs containing svg, and bindLink receives it too.
     */
    val pictureBuilder: RequestBuilder<PictureDrawable> = Glide.with(activity)
        .`as`(PictureDrawable::class.java)
        .listener(ImageLoadListener())
    var helper = X0_2(cursor)

    // Raw view type ids, mapped to layouts through ItemViewType.fromRaw
    override fun getItemViewType(position: Int): Int {
        // A missing key gives null, and both null and a negative index mean the cursor has no
        // ExternalUrl column.
        val externalUrlIndex = cursor.columnIndexes["ExternalUrl"]
        // The type depends only on the cursor's columns and useAltLayout, never on position, so
        // every row of one cursor gets the same type. ExternalUrl wins over useAltLayout, which
        // wins over the column count. For example, a six-column cursor without ExternalUrl gives
        // SEARCH_ROW unless useAltLayout is set.
        return when {
            externalUrlIndex != null && externalUrlIndex >= 0 -> ItemViewType.LINK_ROW.ordinal

            useAltLayout -> ItemViewType.CATEGORY_TILE.ordinal
            // A row with more than five columns is a search row, otherwise a title row.
            cursor.columnCount > 5 -> ItemViewType.SEARCH_ROW.ordinal
            else -> ItemViewType.TITLE_ROW.ordinal
        }
    }

    /**
     * ListPreloader calls this for positions ahead of the scroll, and it returns at most one
     * model. It moves the shared cursor, so a later bind must set the position again, which
     * onBindViewHolder does.
     */
    override fun getPreloadItems(position: Int): MutableList<String?> {
        val cursor = this.cursor
        // check throws IllegalStateException for a position outside 0 until count, such as
        // position 10 on a 10-row cursor.
        check(position >= 0 && position < cursor.count) { "couldn't move cursor to position $position" }
        // The reads below go through currentRow, so the cursor must be moved first.
        cursor.position = position
        val row = cursor.currentRow()
        // Column indexes must match the row layout of each view type. Image rows and tiles read the
        // same five columns, banner rows six, and title and search rows three and four.
        val imageUrl = when (ItemViewType.fromRaw(getItemViewType(position))) {
            // A throwaway Title is built only to derive imageUrl. Unlike onBindViewHolder, the ids
            // override is not applied here, so column 2 is passed as read.
            ItemViewType.IMAGE_ROW, ItemViewType.IMAGE_TILE -> Title(
                cursor.getInt(row, 0),
                cursor.getString(row, 1), null,
                cursor.getInt(row, 2),
                cursor.getString(row, 3), cursor.getInt(row, 4)
            ).imageUrl()

            // Banner rows are the only type that fills all six Title fields, from columns 0 to 5.
            ItemViewType.BANNER_ROW -> {
                Title(
                    cursor.getInt(row, 0),
                    cursor.getString(row, 1),
                    cursor.getString(row, 2),
                    cursor.getInt(row, 3),
                    cursor.getString(row, 4), cursor.getInt(row, 5)
                ).imageUrl()
            }

            // Title and search rows leave the last two Title fields null. A search row also fills
            // the third field from column 2 and takes the fourth from column 3.
            ItemViewType.TITLE_ROW -> Title(
                cursor.getInt(row, 0),
                cursor.getString(row, 1), null,
                cursor.getInt(row, 2), null, null
            ).imageUrl()

            ItemViewType.SEARCH_ROW -> {
                Title(
                    cursor.getInt(row, 0),
                    cursor.getString(row, 1),
                    cursor.getString(row, 2),
                    cursor.getInt(row, 3), null, null
                ).imageUrl()
            }

            // getLinkInfo is handed the cursor already moved to this position.
            ItemViewType.LINK_ROW -> {
                RepoItems.getLinkInfo(cursor).logoUrl
            }

            // For category tiles the preload model is the string that categoryText derives from
            // the category info.
            ItemViewType.CATEGORY_TILE -> categoryText(
                RepoItems.getCategoryInfo(cursor)
            )

            else -> throw NoWhenBranchMatchedException()
        }
        // TextUtils.isEmpty is true for null as well as for an empty string, so rows without an
        // image return an empty list and ListPreloader requests nothing for them.
        return if (TextUtils.isEmpty(imageUrl)) {
            Collections.emptyList()
        } else {
            Collections.singletonList(imageUrl)
        }
    }

    /**
     * Turns a model from getPreloadItems into a Glide request, which ListPreloader starts at the
     * size from preloadSizeProvider.
     */
    override fun getPreloadRequestBuilder(url: String): RequestBuilder<*> {
        return when {
            // contains matches svg anywhere in the URL, not only as the extension. A path ending
            // in logo.svg and one with an svgicons folder both take the PictureDrawable branch
            // with AppUtils.createImageOptions.
            url.contains("svg") -> {
                pictureBuilder.load(url).apply(AppUtils.createImageOptions())
            }

            else -> {
                AppUtils.loadImage(
                    glideManager,
                    url
                )
            }
        }
    }

    /**
     * The branch is chosen from holder.itemViewType, the type the holder was created for, rather
     * than from a fresh getItemViewType call.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // dataValid must be true, otherwise check throws IllegalStateException before the cursor
        // is touched.
        check(this.dataValid) { "this should only be called when the cursor is valid" }
        val cursor = this.cursor
        check(position >= 0 && position < cursor.count) { "couldn't move cursor to position $position" }
        // Every branch reads the current row, directly or through a helper binder, so the position
        // is set once here, because getPreloadItems may have moved the cursor since.
        cursor.position = position
        when (ItemViewType.fromRaw(holder.itemViewType)) {
            ItemViewType.IMAGE_ROW -> {
                val recentViewHolder: ImageItemHolder = holder as ImageItemHolder
                val row = cursor.currentRow()
                val id = cursor.getInt(row, 0)
                // An id in the shared ids set forces the flag argument to 1 whatever column 2
                // holds. For example, id 42 with column 2 equal to 0 still gets 1 once 42 is in
                // ids.
                val flag = if (ids.contains(id)) 1 else cursor.getInt(row, 2)
                recentViewHolder.title = Title(
                    id,
                    cursor.getString(row, 1),
                    null,
                    flag,
                    cursor.getString(row, 3),
                    cursor.getInt(row, 4)
                )
                // The favorite icon is the default, and the running icon replaces it when the
                // Title's flag() is above zero. The image container is hidden for every image row.
                var iconResource = R.drawable.grey_favorite_small
                (recentViewHolder.imageView.parent as View).visibility = View.GONE
                if (recentViewHolder.title!!.flag() > 0) {
                    iconResource = R.drawable.grey_running_small
                }

                recentViewHolder.iconView.setImageResource(iconResource)
                val titleText: Spanned =
                    AppUtils.highlightTerms(recentViewHolder.title!!.name())
                recentViewHolder.textView.text = titleText
            }

            // Tiles read the same columns and apply the same ids override as image rows, so the
            // two branches must change together.
            ItemViewType.IMAGE_TILE -> {
                val frameItemHolder = holder as ImageItemHolder
                val row = cursor.currentRow()
                val id = cursor.getInt(row, 0)
                val flag = if (ids.contains(id)) 1 else cursor.getInt(row, 2)
                frameItemHolder.title = Title(
                    id,
                    cursor.getString(row, 1),
                    null,
                    flag,
                    cursor.getString(row, 3),
                    cursor.getInt(row, 4)
                )
                // The icon choice and the hidden image follow the same flag rule as the image row.
                var iconResource = R.drawable.grey_favorite_small

                (frameItemHolder.imageView.parent as View).visibility = View.GONE
                if (frameItemHolder.title!!.flag() > 0) {
                    iconResource = R.drawable.grey_running_small
                }

                frameItemHolder.iconView.setImageResource(iconResource)
                val titleText: Spanned =
                    AppUtils.highlightTerms(frameItemHolder.title!!.name())
                frameItemHolder.textView.text = titleText
            }

            // The remaining types are bound by helper objects that receive the cursor already at
            // position. Only the link binder gets pictureBuilder.
            ItemViewType.TITLE_ROW ->
                HeaderViews.bind(holder, cursor)

            ItemViewType.SEARCH_ROW ->
                RelativeViews.bind(context, holder, cursor)

            ItemViewType.LINK_ROW ->
                bindLink(context, glideManager, pictureBuilder, holder, cursor)

            ItemViewType.BANNER_ROW ->
                BannerViews.bind(context, glideManager, holder, cursor)

            ItemViewType.CATEGORY_TILE ->
                FrameViews.bind(glideManager, holder, cursor)
            else -> {}
        }
    }

    /**
     * Image rows and tiles are assembled in code here. The other types come from a helper object's
     * createLayout, or from the unqualified createLayout for links.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each branch assigns this or throws, so it is always set by the return.
        var holder: RecyclerView.ViewHolder
        // Every view type needs a branch here, since an unknown one throws instead of
        // returning no holder.
        when (ItemViewType.fromRaw(viewType)) {
            // A horizontal row with three children in order: rounded image, title text and
            // clickable icon.
            ItemViewType.IMAGE_ROW -> {
                val context = parent.context
                val layout = LinearLayout(context)

                // The row is full width with a fixed ItemSizes.itemHeight.
                layout.setLayoutParams(LinearLayout.LayoutParams(MATCH_PARENT, ItemSizes.itemHeight))
                layout.setOrientation(LinearLayout.HORIZONTAL)
                val image = ShapeableImageView(context)
                image.id = R.id.image_background

                val imageParams = LinearLayout.LayoutParams(ItemSizes.imageWidth, ItemSizes.imageHeight)
                imageParams.gravity = Gravity.CENTER_VERTICAL

                image.setLayoutParams(imageParams)
                image.setPadding(4.toPx, 4.toPx, 4.toPx, 4.toPx)
                image.setElevation(10.0f)
                image.setScaleType(ImageView.ScaleType.CENTER_CROP)
                image.setShapeAppearanceModel(
                    image.getShapeAppearanceModel().toBuilder()
                        .setAllCorners(CornerFamily.ROUNDED, 10.toPx.toFloat()).build()
                )
                layout.addView(image)
                val textView: TextView = TextView(context)
                textView.id = R.id.title

                // Width 0 with weight 5 makes the text take all the width left over by the
                // fixed-size image and icon, since it is the only weighted child.
                val textViewParams = LinearLayout.LayoutParams(0, MATCH_PARENT, 5.0f)
                textViewParams.gravity = Gravity.CENTER_VERTICAL

                textView.setLayoutParams(textViewParams)
                textView.applyCustomFont(context)
                textView.gravity = Gravity.CENTER_VERTICAL
                textView.setPadding(6.toPx, 0, 6.toPx, 0)
                textView.setTextSize(StaticData.fontSize)
                layout.addView(textView)
                // The transparent background lets only the drawable show. The margins keep the
                // icon 5.toPx from the text and 3.toPx from the row's end.
                val icon: ImageView = ImageView(context)
                icon.id = R.id.icon
                val iconParams = LinearLayout.LayoutParams(ItemSizes.iconWidth, ItemSizes.iconHeight)
                iconParams.setMarginStart(5.toPx)
                iconParams.setMarginEnd(3.toPx)
                iconParams.gravity = Gravity.CENTER_VERTICAL

                icon.setLayoutParams(iconParams)
                icon.setBackgroundColor(Color.TRANSPARENT)
                icon.setClickable(true)
                layout.addView(icon)
                // Tiles use the same holder class, so onBindViewHolder fills both through the same
                // fields.
                holder = ImageItemHolder(layout, this.preloadSizeProvider, this.clickItem)
            }

            // The tile holds a round background image centred at the top, an icon at the top end
            // drawn above it, and the title anchored at the bottom.
            ItemViewType.IMAGE_TILE -> {
                val context2 = parent.context
                val layout = FrameLayout(context2)

                layout.setLayoutParams(FrameLayout.LayoutParams(MATCH_PARENT, ItemSizes.rowHeight))

                // The frame and the background each add 10.toPx of top padding, so the picture
                // starts 20.toPx below the tile's top edge.
                layout.setPadding(0, 10.toPx, 0, 0)
                val background = ShapeableImageView(context2)
                background.id = R.id.image_background

                val backgroundParams = FrameLayout.LayoutParams(ItemSizes.frameSize, ItemSizes.frameSize)
                background.setPadding(0, 10.toPx, 0, 0)
                backgroundParams.gravity = Gravity.CENTER_HORIZONTAL

                background.setLayoutParams(backgroundParams)
                background.setElevation(10.0f)
                background.setScaleType(ImageView.ScaleType.CENTER_CROP)
                // A corner radius of half of frameSize on a frameSize square turns the image into
                // a circle. With frameSize 120 the radius is 60.
                background.setShapeAppearanceModel(
                    background.getShapeAppearanceModel().toBuilder()
                        .setAllCorners(CornerFamily.ROUNDED, (ItemSizes.frameSize / 2).toFloat()).build()
                )
                layout.addView(background)
                val icon: ImageView = ImageView(context2)
                icon.id = R.id.icon
                val iconParams = FrameLayout.LayoutParams(ItemSizes.iconSize, ItemSizes.iconSize)
                iconParams.gravity = Gravity.END or Gravity.TOP

                icon.setLayoutParams(iconParams)
                // Elevation 40, above the background's 10, keeps the icon drawn over the circle
                // where the two overlap.
                icon.setElevation(40.0f)
                icon.setBackgroundColor(Color.TRANSPARENT)
                icon.setClickable(true)
                layout.addView(icon)
                val textView: TextView = TextView(context2)
                textView.id = R.id.title

                // The title spans the full width at the bottom, and its 15.toPx top padding pushes
                // the text down within titleHeight.
                val textViewParams = FrameLayout.LayoutParams(MATCH_PARENT, ItemSizes.titleHeight)
                textViewParams.gravity = Gravity.BOTTOM

                textView.setPadding(0, 15.toPx, 0, 0)

                textView.setLayoutParams(textViewParams)
                textView.gravity = Gravity.CENTER_HORIZONTAL
                textView.applyCustomFont(context2)
                textView.setTextSize(StaticData.fontSize)
                layout.addView(textView)
                holder = ImageItemHolder(layout, this.preloadSizeProvider, this.clickItem)
            }

            // Title and search holders get no preloadSizeProvider, unlike the other holders.
            ItemViewType.TITLE_ROW -> {
                holder = TitleHolder(
                    HeaderViews.createLayout(parent.context), this.clickItem
                )
            }

            ItemViewType.BANNER_ROW -> {
                holder = ConstraintItemHolder(
                    BannerViews.createLayout(parent.context),
                    this.preloadSizeProvider,
                    this.clickItem
                )
            }

            ItemViewType.SEARCH_ROW -> {
                holder = RecentViewHolder(
                    RelativeViews.createLayout(parent.context), this.clickItem
                )
            }

            ItemViewType.LINK_ROW -> {
                holder = LinkViewHolder(createLayout(parent.context), this.preloadSizeProvider, this.clickItem)
            }

            // Category tiles are the only holders wired to clickCategory.
            ItemViewType.CATEGORY_TILE -> {
                holder = FrameHeaderHolder(
                    FrameViews.createLayout(parent.context),
                    this.preloadSizeProvider, this.clickCategory
                )
            }

            else -> throw NoWhenBranchMatchedException()
        }
        return holder
    }

    /**
     * Read on every getItemViewType call. It selects category tiles only for cursors without an
     * ExternalUrl column.
     */
    var useAltLayout: Boolean = false

    companion object {
        /**
         * Kept in the companion, so one set is shared by every adapter instance. Ids in it make
         * image rows and tiles bind with flag 1.
         */
        val ids: HashSet<Int> = HashSet<Int>()
    }
}
