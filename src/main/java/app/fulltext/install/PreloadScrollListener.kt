/*
 * Forwards RecyclerView scroll callbacks to a Glide RecyclerViewPreloader and logs each
 * scroll-state change first.
 */
package app.fulltext.install

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader
import logging.AppLogger

/** Feeds the list's scrolling to the Glide preloader. */
class PreloadScrollListener(
    private val activity: BaseItemListActivity,
    private val preloader: RecyclerViewPreloader<String>
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = preloader.onScrolled(recyclerView, dx, dy)

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // The log entry is written before the preloader sees the new state, under the
        // BaseItemListActivity tag.
        AppLogger.log("BaseItemListActivity", DeferredMessageAction.scrollStateChanged)
        preloader.onScrollStateChanged(recyclerView, newState)
    }
}
