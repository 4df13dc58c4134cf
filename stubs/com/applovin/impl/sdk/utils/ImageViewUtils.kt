// Stand-in for AppLovin's image view helper: sets a bitmap or an image URI on a view.
package com.applovin.impl.sdk.utils

import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import com.applovin.impl.sdk.k_2

object ImageViewUtils {
    @JvmStatic
    fun b(view: ImageView?, bitmap: Bitmap?) {
        view?.setImageBitmap(bitmap)
    }

    @JvmStatic
    fun g(sdk: k_2, url: String, view: ImageView, fallback: Uri) {
        view.setImageURI(fallback)
    }
}
