/*
 * Builds one list row in code and fills it from a cursor. createLayout places a title across the
 * top, an image below it at the left, a subtitle to the right of the image and a delete icon at
 * the right end. LinkViewHolder finds these views by the same R.id values, so the ids here and
 * there must stay matched. bindLink expects a holder built over this layout. It reads the link
 * data from the cursor and loads the logo with Glide. It then takes the title from the data URL
 * and renders the description as HTML.
 */
@file:JvmName("LinkItemViewKt")

package app.ui

import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.dravetor.Cursor2
import prefs.AppPreferences
import app.util.AppUtils
import app.util.TextStyler
import viewutil.ViewUtils
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.imageview.ShapeableImageView
import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.data.models.VideoInfo

/**
 * All sizes come from AppPreferences; the subtitle and image heights are derived from the row and
 * title heights, so those values must leave room for the image.
 */
fun createLayout(context: Context): ConstraintLayout {
    val layout = ConstraintLayout(context)
    layout.id = View.generateViewId()
    val pref = AppPreferences
    // The row spans the list width.
    layout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pref.rowHeight())
    val v = TextView(context)
    v.id = R.id.title
    // Width 0 is MATCH_CONSTRAINT, so the title stretches from its start margin to the delete
    // icon's start edge.
    val l2 = ConstraintLayout.LayoutParams(0, pref.titleHeight())
    l2.marginStart = ViewUtils.dpToPx(10)
    l2.startToStart = PARENT_ID
    // The delete icon is added later; ConstraintLayout resolves sibling ids at layout time, so the
    // order of addView does not matter.
    l2.endToStart = R.id.nav_header_recents
    l2.topToTop = PARENT_ID
    v.layoutParams = l2
    ViewUtils.applyTextStyle(v, context)
    v.ellipsize = TextUtils.TruncateAt.END
    v.setSingleLine()
    // setTextAppearance(Context, int) is the only form available below API 23.
    if (Build.VERSION.SDK_INT < 23) {
        v.setTextAppearance(context, R.style.TextAppearance_MyBooks_TitleMedium)
    } else {
        TextStyler.applyTitleAppearance(v)
    }
    // Set after the text appearance so the shared font size overrides the style's size.
    v.textSize = StaticData.fontSize
    layout.addView(v)
    val shapeableImageView = ShapeableImageView(context)
    shapeableImageView.id = R.id.drawer_lock
    val l5 = ConstraintLayout.LayoutParams(pref.imageWidth(), pref.imageHeight())
    l5.topToBottom = v.id
    l5.startToStart = PARENT_ID
    shapeableImageView.layoutParams = l5
    // ConstraintLayout.LayoutParams extends MarginLayoutParams, so this cast succeeds.
    val margin = shapeableImageView.layoutParams as? ViewGroup.MarginLayoutParams
    if (margin != null) {
        // Center the image vertically in the space below the title
        margin.topMargin = (pref.rowHeight() - pref.titleHeight() - pref.imageHeight()) / 2
        margin.marginStart = ViewUtils.dpToPx(6)
        shapeableImageView.layoutParams = margin
    }
    shapeableImageView.elevation = 10.0f
    shapeableImageView.scaleType = ImageView.ScaleType.CENTER_CROP
    val shapeBuilder = shapeableImageView.shapeAppearanceModel.toBuilder()
    // Corner family 0 is CornerFamily.ROUNDED, giving 12 dp rounded corners.
    shapeBuilder.setAllCorners(0, ViewUtils.dpToPx(12).toFloat())
    val shapeModel = shapeBuilder.build()
    shapeableImageView.shapeAppearanceModel = shapeModel
    layout.addView(shapeableImageView)
    val v2 = TextView(context)
    v2.id = R.id.subtitle
    // The subtitle takes the rest of the row below the title.
    val subtitleParams = ConstraintLayout.LayoutParams(0, pref.rowHeight() - pref.titleHeight())
    subtitleParams.marginStart = ViewUtils.dpToPx(10)
    subtitleParams.startToEnd = shapeableImageView.id
    subtitleParams.topToBottom = v.id
    subtitleParams.endToStart = R.id.nav_header_recents
    v2.layoutParams = subtitleParams
    ViewUtils.applyTextStyle(v2, context)
    v2.isClickable = true
    // Example: a font size of 20 gives a 16 subtitle.
    v2.textSize = (StaticData.fontSize * 0.8).toFloat()
    layout.addView(v2)
    val v3 = ImageView(context)
    v3.id = R.id.nav_header_recents
    // Constraining both top and bottom to the parent centers the icon vertically.
    val l6 = ConstraintLayout.LayoutParams(pref.deleteButtonWidth(), pref.deleteButtonHeight())
    l6.endToEnd = PARENT_ID
    l6.topToTop = PARENT_ID
    l6.bottomToBottom = PARENT_ID
    v3.layoutParams = l6
    v3.isClickable = true
    v3.setImageResource(android.R.drawable.ic_menu_delete)
    layout.addView(v3)
    return layout
}

fun bindLink(
    context: Context,
    fullRequest: RequestManager,
    fullRequestSVG: RequestBuilder<*>,
    holder: RecyclerView.ViewHolder,
    cursor: Cursor2
) {
    // Throws if the holder was not created as a LinkViewHolder.
    val viewHolder = holder as LinkViewHolder
    viewHolder.linkInfo = RepoItems.getLinkInfo(cursor)
    viewHolder.imageView.visibility = View.VISIBLE
    // A null link or null logo gives an empty string, which selects the stub drawable below.
    val logoUri = viewHolder.linkInfo?.logoUrl ?: ""
    val imageView = viewHolder.imageView
    if (!TextUtils.isEmpty(logoUri)) {
        // The suffix test is case-sensitive and looks only at the string's end, so "a.svg?x=1"
        // goes to the ordinary loader.
        if (logoUri.endsWith("svg")) {
            fullRequestSVG.load(logoUri).apply(AppUtils.createImageOptions()).into(imageView)
        } else {
            AppUtils.loadImage(fullRequest, logoUri).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView)
        }
    } else {
        fullRequest.load(R.drawable.ic_stub).apply(AppUtils.createImageOptions())
            .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView)
    }
    // The !! throws if getLinkInfo returned null, even though the logo path above tolerated it.
    val dataUrl = viewHolder.linkInfo!!.dataUrl
    val dbpediaMatch = Regex("x-data://(?:[a-z]{2}\\.)?dbpedia\\.org/resource/(.*)", RegexOption.IGNORE_CASE).find(dataUrl, 0)
    val videoIdMatch = VideoInfo.videoUrlRegex.find(dataUrl, 0)
    val brName = if (dbpediaMatch != null) {
        if (dbpediaMatch.groups.size > 2) dbpediaMatch.groups[2]?.value else dbpediaMatch.groups[1]?.value
    } else if (videoIdMatch != null) {
        // Uses group 2 of VideoInfo.videoUrlRegex as the title.
        videoIdMatch.groups[2]?.value
    } else {
        dataUrl.replace("x-data://", "")
    }
    // A null captured group falls back to the unknown_txt string.
    viewHolder.titleView.text = brName ?: context.getString(R.string.unknown_txt)
    val spanned: Spanned = Html.fromHtml(viewHolder.linkInfo!!.description)
    viewHolder.subtitleView.text = spanned
}
