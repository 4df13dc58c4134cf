/*
 * Routes values from several flows to the screen or view model passed as target, with the integer
 * kind chosen at construction deciding how each value is cast and handled. Each value is cast
 * unchecked to the type its branch expects, so a mismatched target or value fails with
 * ClassCastException inside emit. UI work is handed to the host's lifecycleScope rather than run
 * inside emit, so collection continues while that work waits or runs.
 */
package app.detail

import androidx.lifecycle.lifecycleScope
import app.fulltext.install.DownloadFeatureError
import app.fulltext.install.ExtractingState
import app.fulltext.install.DownloadCompleteState
import app.fulltext.install.InstallLogMessage
import app.fulltext.install.MainScreenViewModel
import app.dravetor.FlowProgress
import logging.AppLogger
import app.premium.PremiumInfo
import com.sylerel.medical.app.data.models.Detail
import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import com.sylerel.medical.app.ui.galleryscreen.GalleryActivity
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Flow collector shared by several screens; [kind] selects how an emitted
 * value is handled for the given [target].
 */
class FlowEmitter(
    private val target: Any,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Detail screen: handle a loaded article once resumed.
                val detail = value as Detail
                val activity = target as BaseDetailActivity
                // Values with an id of 0 or below are ignored and nothing is launched.
                if (detail.id > 0) {
                    activity.lifecycleScope.launchWhenResumed { ParseDetailSuspendLambda(activity, detail)() }
                }
            }
            1 -> {
                // Detail activity: show the page once premium info is known.
                val pair = value as Pair<PremiumInfo?, Detail>
                val detail = pair.second
                val premium = pair.first
                val host = target as DetailActivity
                // A null premium value drops the emission; the page is shown only once a later
                // pair carries premium info.
                premium ?: return
                host.lifecycleScope.launch(Dispatchers.Default) {
                    host.showDetailPage(premium, detail)
                }
            }
            2 -> {
                // Detail fragment: render the article once resumed.
                val pair = value as Pair<Detail, List<URI?>>
                val detail = pair.first
                val urls = pair.second
                val host = target as DetailFragment
                // No id check is made here; every pair is rendered, and launchWhenResumed suspends
                // the render while the fragment is below resumed.
                host.lifecycleScope.launchWhenResumed { RenderArticleCoroutine(detail, host, urls) }
            }
            3 -> {
                // Gallery: show the page once premium info is known.
                val pair = value as Pair<PremiumInfo?, Detail>
                val detail = pair.second
                val premium = pair.first
                val host = target as GalleryActivity
                // Same rule as the detail activity branch: without premium info no gallery page is
                // shown.
                premium ?: return
                host.lifecycleScope.launch(Dispatchers.Default) {
                    host.showGalleryPage(premium, detail)
                }
            }
            4 -> {
                // Main screen: reflect the full-text download state in the UI state.
                val installInfo = value as FlowProgress
                val vm = target as MainScreenViewModel
                when {
                    // An error message takes precedence over isDone, so a finished download that
                    // also reports a message is shown as an error.
                    installInfo.message.length > 0 -> {
                        AppLogger.log(vm.tag, InstallLogMessage(variant = 0, installInfo = installInfo))
                        vm.uiState.update { state ->
                            state.copy(filterFulltext = DownloadFeatureError(installInfo.message))
                        }
                    }
                    installInfo.isDone -> {
                        AppLogger.log(vm.tag, InstallLogMessage(variant = 1, installInfo = installInfo))
                        vm.uiState.update { state ->
                            state.copy(filterFulltext = DownloadCompleteState)
                        }
                    }
                    else -> {
                        AppLogger.log(vm.tag, InstallLogMessage(variant = 2, installInfo = installInfo))
                        // Progress is downloaded over total, or 0 when total is zero or negative;
                        // for example 250 of 1000 gives 0.25.
                        val total = installInfo.total
                        vm.uiState.update { state ->
                            state.copy(
                                filterFulltext = ExtractingState(
                                    progress = if (total <= 0L) 0f else installInfo.downloaded.toFloat() / total
                                )
                            )
                        }
                    }
                }
            }
            else -> {
                // Maps each item to its `a` value and forwards the list downstream.
                val items = value as List<com.appodeal.ads.services.ua.a_2>
                // Kinds other than 0 to 4 treat target as another collector and pass the projected
                // list on, suspending until it accepts it.
                val projected = items.map { it.a }
                val collector2 = target as FlowCollector<Any?>
                collector2.emit(projected)
            }
        }
    }
}
