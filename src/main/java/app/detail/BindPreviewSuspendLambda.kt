/*
 * Binds a preview sheet from a detail state. Without link info it only reports an empty-link
 * event. Otherwise it sets the open button's label, reports a show event, loads the logo into the
 * preview image and sets the description.
 */
package app.detail

import com.sylerel.medical.app.R
import android.graphics.drawable.PictureDrawable
import images.ImageLoadListener
import com.bumptech.glide.Glide
import com.sylerel.medical.app.utils.analytics.TrackerUtils

class BindPreviewSuspendLambda(
    private val sheet: PreviewLinkSheet,
    private val item: DetailUiState?,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val linkInfo = item?.linkInfo
        // A null state and a state without link info take this same path, and the empty-link event
        // is skipped when the sheet has no url.
        if (linkInfo == null) {
            sheet.url?.let { url ->
                TrackerUtils.previewLinkShowEmptyLink(url)
            }
            return
        }

        sheet.buttonOpen.setText(
            when (linkInfo.itemRef?.let { PreviewTypeMappings.switchMapping[it.ordinal] }) {
                1 -> R.string.preview_open_link
                2 -> R.string.preview_watch_video
                else -> R.string.preview_open_article
            }
        )

        TrackerUtils.previewLinkShow(linkInfo.itemRef.trackingName, linkInfo.url)

        val imageUrl = linkInfo.logoUrl
        // The check is case-sensitive, so a logo ending in .SVG is requested as a bitmap.
        if (imageUrl.endsWith(".svg")) {
            Glide.with(sheet)
                .`as`(PictureDrawable::class.java)
                .listener(ImageLoadListener())
                .placeholder(R.drawable.ic_preview_placeholder)
                .error(R.drawable.ic_preview_placeholder)
                .load(imageUrl)
                .centerInside()
                .into(sheet.imgPreview)
        } else {
            Glide.with(sheet)
                .asBitmap()
                .placeholder(R.drawable.ic_preview_placeholder)
                .error(R.drawable.ic_preview_placeholder)
                .load(imageUrl)
                .centerInside()
                .into(sheet.imgPreview)
        }
        sheet.textDefinition.setText(linkInfo.description)
    }
}
