/*
 * Subclasses override onShowAds to act on ad requests. The activity is registered with the event
 * bus only between onResume and onPause, so bus requests reach it only while it is in the
 * foreground. showGalleryPage reads the item's video links on the calling thread, rebuilds the
 * list on Main and then, for non-premium users, calls onShowAds directly instead of through the
 * bus.
 */
package gallerybase

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.premium.PremiumInfo
import app.util.AdsShowRequest
import app.util.AppUtils
import browser.InAppBrowser
import com.bumptech.glide.Glide
import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.data.models.Detail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** Base of the gallery screen: its layout, the "show ads" events and the page of an item's images. */
abstract class BaseAdsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery)
    }

    override fun onResume() {
        super.onResume()
        // Registration is paired with unregistration in onPause; EventBus throws if the same
        // subscriber registers twice.
        AppUtils.getEventBus().register(this)
    }

    override fun onPause() {
        AppUtils.getEventBus().unregister(this)
        super.onPause()
    }

    /**
     * Delivered on a background thread, so overrides must switch to Main before touching views;
     * the base version does nothing.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    open fun onShowAds(event: AdsShowRequest) {
    }

    /** Shows the item's gallery images; a tap opens the entry's link. Runs off the main thread. */
    suspend fun showGalleryPage(premium: PremiumInfo, detail: Detail) {
        val videos = RepoItems.getListVideoLinks(detail.id)
        withContext(Dispatchers.Main) {
            findViewById<TextView>(R.id.gallery_title).text = detail.name
            val list = findViewById<LinearLayout>(R.id.gallery_list)
            // Cleared first, so repeated calls replace the images instead of stacking them.
            list.removeAllViews()
            for (video in videos) {
                val image = ImageView(this@BaseAdsActivity)
                image.adjustViewBounds = true
                // The external link is preferred and url is used when it is null.
                image.setOnClickListener { InAppBrowser(this@BaseAdsActivity).open(video.externalUrl ?: video.url) }
                list.addView(image)
                Glide.with(this@BaseAdsActivity).load(video.image).placeholder(R.drawable.ic_preview_placeholder).into(image)
            }
        }
        // Runs after the page is built, on the calling coroutine's thread.
        if (!premium.isPremium) onShowAds(AdsShowRequest("gallery"))
    }
}
