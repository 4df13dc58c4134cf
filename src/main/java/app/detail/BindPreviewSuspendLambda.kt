package app.detail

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
                1 -> 2131886682
                2 -> 2131886683
                else -> 2131886681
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
                .placeholder(2131231167)
                .error(2131231167)
                .load(c2)
                .centerInside()
                .into(localViewModel.imgPreview)
        } else {
            Glide.with(localViewModel)
                .asBitmap()
                .placeholder(2131231167)
                .error(2131231167)
                .load(c2)
                .centerInside()
                .into(localViewModel.imgPreview)
        }
        localViewModel.textDefinition.setText(c.description)
    }
}
