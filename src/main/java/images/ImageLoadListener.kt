/*
 * Glide listener for picture loads: on success it switches an ImageView target's view to a
 * software layer. In both callbacks it returns false, so Glide still delivers the result or the
 * failure to the target itself.
 */
package images

import android.graphics.drawable.PictureDrawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target

/** SVG pictures are drawn in software: hardware layers can't draw a Picture. */
class ImageLoadListener : RequestListener<PictureDrawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<PictureDrawable>, isFirstResource: Boolean) = false

    /**
     * Targets that aren't ImageViewTargets, or a null target, are left as they are.
     */
    override fun onResourceReady(resource: PictureDrawable, model: Any, target: Target<PictureDrawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        (target as? ImageViewTarget<*>)?.view?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        return false
    }
}
