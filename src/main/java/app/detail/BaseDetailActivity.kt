/*
 * Runs the article screen. onCreate builds the toolbar with a share action, adds DetailFragment on
 * a fresh start, hands loading to FragmentInitializer on the IO dispatcher, and starts a collector
 * in the lifecycle scope; the companion's initialize loads the article named by the intent extras
 * into DetailViewModel. showDetailPage then fills in the title, adds a gallery entry only when the
 * article has gallery links, loads the header image, and asks for ads without premium. While
 * resumed, the activity listens on the app event bus, where links arrive as PreviewActionInfo,
 * OpenLinkEvent or LinkEvent and are routed to a preview, an interstitial path, a browser or
 * another article screen.
 */
package app.detail

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.palette.graphics.Palette
import app.core.CallbackAdapter2
import app.premium.PremiumInfo
import app.util.OpenLinkEvent
import app.util.AppUtils
import app.util.PreviewActionInfo
import browser.InAppBrowser
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.data.models.Detail
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import com.sylerel.medical.app.ui.galleryscreen.GalleryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.LinkEvent
import app.util.AdsShowRequest

/** UI state of the article screen: the article loads it emits. */
class ArticleState(val events: Flow<Detail>)

/** Base activity of the article screen: hosts [DetailFragment] and opens the links of the article. */
abstract class BaseDetailActivity : AppCompatActivity() {
    /**
     * Created on first access and scoped to this activity, so it survives rotation.
     */
    val detailViewModel: DetailViewModel by viewModels()
    /**
     * Lazy, so the view model is only reached on first use; it starts as an ArticleState wrapping
     * the view model's stream of loaded articles.
     */
    val uiState by lazy { MutableStateFlow<Any>(ArticleState(detailViewModel.detailFlow)) }
    val mutex = Mutex()
    /**
     * The share text is shareText, a blank line, then this; both start empty.
     */
    var descriptionText = ""
    var shareText = ""
    /**
     * Null until the view model holds an article; it is the share subject, so sharing earlier
     * sends a null subject.
     */
    val articleName: String? get() = detailViewModel.current.value?.name
    var headerView: View? = null
    var titleView: TextView? = null
    var collapsingToolbar: CollapsingToolbarLayout? = null
    /**
     * Set in onCreate; showDetailPage reads it, so it must not run before onCreate.
     */
    private lateinit var toolbar: MaterialToolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail)
        toolbar = findViewById(R.id.detail_toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        // The click builds an ACTION_SEND text/plain chooser; returning true marks the click as
        // handled.
        toolbar.menu.add(R.string.detail_share).setOnMenuItemClickListener {
            startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, articleName).putExtra(Intent.EXTRA_TEXT, "$shareText\n\n$descriptionText"), null))
            true
        }
        headerView = findViewById(R.id.detail_header)
        titleView = findViewById(R.id.detail_title)
        collapsingToolbar = findViewById(R.id.detail_collapsing)
        // Only on a fresh start: after recreation the fragment manager restores the existing
        // DetailFragment, and a replace here would throw that restored fragment away.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.detail_fragment_container, DetailFragment()).commit()
        }
        refresh()
        // Launched in the lifecycle scope, so the collector is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch { RepeatCollectCoroutine(this@BaseDetailActivity) }
    }

    override fun onResume() {
        super.onResume()
        // Clears any spinner left by showLoading each time the screen comes back to the front.
        findViewById<View>(R.id.detail_progress).visibility = View.GONE
        // Registered only while resumed, so events reach this screen only in the foreground;
        // sticky events posted in between are delivered on the next register.
        AppUtils.getEventBus().register(this)
    }

    override fun onPause() {
        AppUtils.getEventBus().unregister(this)
        super.onPause()
    }

    fun refresh() {
        // Made here on the main thread: the view model store is not thread-safe, and the load
        // below would race onCreate's collectors into two view models.
        detailViewModel
        lifecycleScope.launch(Dispatchers.IO) { FragmentInitializer(this@BaseDetailActivity).initialize() }
    }

    fun showLoading() {
        findViewById<View>(R.id.detail_progress).visibility = View.VISIBLE
    }

    fun showStatusAddedToReadLater() {
        lifecycleScope.launch { ShowStatusLambda()() }
    }

    /** Shows the title, the gallery entry and, without premium, the banner. Runs off the main thread. */
    suspend fun showDetailPage(premium: PremiumInfo, detail: Detail) {
        // Both repository reads run on the caller's dispatcher; only the view updates below switch
        // to the main thread.
        val hasGallery = RepoItems.getListVideoLinks(detail.id).isNotEmpty()
        val image = RepoItems.getTitleByEntityId(detail.id).imageUrl()
        withContext(Dispatchers.Main) {
            titleView?.text = detail.name
            // The findItem check stops repeated loads from adding a second gallery entry; GALLERY
            // is the menu item id.
            if (hasGallery && toolbar.menu.findItem(GALLERY) == null) {
                toolbar.menu.add(0, GALLERY, 0, R.string.detail_gallery).setOnMenuItemClickListener {
                    startActivity(Intent(this@BaseDetailActivity, GalleryActivity::class.java).putExtra("item_id", detail.id))
                    true
                }
            }
            if (!image.isNullOrEmpty()) loadHeader(image)
        }
        // A direct call, so the ad request runs on this coroutine's thread rather than through the
        // bus.
        if (!premium.isPremium) onShowAds(AdsShowRequest("detail"))
    }

    private fun loadHeader(url: String) {
        // Glide decodes the image to a bitmap; once it is shown, Palette computes colours
        // asynchronously and passes them to the callback adapter.
        Glide.with(this).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                findViewById<ImageView>(R.id.image).apply { visibility = View.VISIBLE; setImageBitmap(resource) }
                Palette.from(resource).generate(CallbackAdapter2(this@BaseDetailActivity, 0))
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    /**
     * Empty here; when an AdsShowRequest is posted on the bus it runs on a background thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    open fun onShowAds(event: AdsShowRequest) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showPreviewLink(info: PreviewActionInfo) {
        // Handled in the lifecycle scope on the main thread, so it is dropped once the activity is
        // destroyed.
        lifecycleScope.launch { ProcessActionLambda(info, this@BaseDetailActivity)() }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onClickUrl(event: OpenLinkEvent) {
        // Removed first, so the sticky event is handled once and not delivered again on the next
        // register, for example when returning from the opened link.
        AppUtils.getEventBus().removeStickyEvent(event)
        lifecycleScope.launch(Dispatchers.Default) { InterstitialAdCoroutine(this@BaseDetailActivity, event) }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun launchFromLink(event: LinkEvent) {
        AppUtils.getEventBus().removeStickyEvent(event)
        // External links go to AppUtils.openUrl and web pages and videos to the in-app browser,
        // dark unless theme is 0; articles and any other type start a new DetailActivity with the
        // url extra.
        when (event.type) {
            ItemRef.EXTERNAL_LINK -> AppUtils.openUrl(this, event.url)
            ItemRef.WEB_PAGE, ItemRef.VIDEO_LINK -> InAppBrowser(this).apply { setDarkTheme(StaticData.theme != 0) }.open(event.url)
            else -> startActivity(Intent(this, DetailActivity::class.java).putExtra("url", event.url))
        }
    }

    companion object {
        const val TAG = "BaseDetailActivity_V2 "
        /**
         * Menu item id of the gallery entry; showDetailPage looks it up to avoid duplicates.
         */
        private const val GALLERY = 2

        /**
         * Missing extras become an empty Bundle, which loadGalleryItem reads as item_id 0 and an
         * empty url, so it looks up an empty name.
         */
        suspend fun initialize(screen: BaseDetailActivity) {
            screen.detailViewModel.loadGalleryItem(screen.intent.extras ?: Bundle())
        }
    }
}
