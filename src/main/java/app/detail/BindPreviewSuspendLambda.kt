package app.detail

import com.sylerel.medical.app.R
import android.graphics.drawable.PictureDrawable
import images.ImageLoadListener
import com.bumptech.glide.Glide
import com.sylerel.medical.app.utils.analytics.TrackerUtils

class BindPreviewSuspendLambda(
    private val viewModel: PreviewLinkSheet,
    private val item: DetailUiState?,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val c = item?.linkInfo
        // When link info is missing, only the empty-link event is tracked, and only if url is set.
        // The UI is left unchanged.
        if (c == null) {
            viewModel.url?.let { url ->
                TrackerUtils.previewLinkShowEmptyLink(url)
            }
            return
        }

        val localViewModel = viewModel
        localViewModel.buttonOpen.setText(
            when (c.itemRef?.let { PreviewTypeMappings.switchMapping[it.ordinal] }) {
                1 -> R.string.preview_open_link
                2 -> R.string.preview_watch_video
                else -> R.string.preview_open_article
            }
        )

        TrackerUtils.previewLinkShow(c.itemRef.trackingName, c.url)

        val c2 = c.imageUrl
        // The suffix check is case-sensitive, so ".SVG" takes the bitmap path. Both paths use the
        // same drawable as placeholder and error image.
        if (c2.endsWith(".svg")) {
            Glide.with(localViewModel)
                .`as`(PictureDrawable::class.java)
                .listener(ImageLoadListener())
                .placeholder(R.drawable.ic_preview_placeholder)
                .error(R.drawable.ic_preview_placeholder)
                .load(c2)
                .centerInside()
                .into(localViewModel.imgPreview)
        } else {
            Glide.with(localViewModel)
                .asBitmap()
                .placeholder(R.drawable.ic_preview_placeholder)
                .error(R.drawable.ic_preview_placeholder)
                .load(c2)
                .centerInside()
                .into(localViewModel.imgPreview)
        }
        localViewModel.textDefinition.setText(c.description)
    }
}
