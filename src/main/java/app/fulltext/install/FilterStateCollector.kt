/*
 * Reacts to each flow value, with the integer kind choosing how the value and the owner are read.
 * Kind 0 takes the main screen UI state and the item list activity: it sets the name chip, moves
 * the fulltext chip through install, download and search states, restarts the list loader when
 * search arguments change, then shows or hides the filter bar. Kind 1 forwards only feature errors
 * to the owner as a collector, and other kinds store premium info in the billing view model. A
 * kind paired with the wrong owner or value type fails its cast with a ClassCastException.
 */
package app.fulltext.install

import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import kotlinx.coroutines.flow.update
import app.common.ArticleState
import app.common.NameDisabledState
import app.common.NameLockedState
import app.common.SplitInstallHolder.splitInstallManager
import app.util.AppUtils
import app.premium.PremiumInfo
import billing.BillingViewModel
import pelvinor.PelviNorHelper

 class FilterStateCollector(private val owner: Any, private val kind: Int) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
 when (kind) {
            0 -> {
                val state = value as MainScreenUiState
                val activity = owner as BaseItemListActivity
                when (val filterName = state.filterName) {
                    is ArticleState -> {
                        activity.filterName.isChecked = true
                    }

                    is NameLockedState -> {
                        // A locked name filter leaves the chip's checked state alone and only
                        // clears the name search in the view model.
                        activity.viewModel.clearSearchByName()
                    }

                    is NameDisabledState -> {
                        activity.filterName.isChecked = false
                    }
                }
                when (val filterFulltext = state.filterFulltext) {
                    is ActiveState -> {
                        val activeCount = state.fullTextActiveCountFromInstall
                        val context = activity
                        activity.filterFulltext.apply {
                            this.isCheckable = true
                            isChecked = true
                            // The count is appended only while the fulltext preference is off and
                            // the count is positive; with a count of 3 the chip reads "<label> -
                            // 3", and with 0 it shows the bare label.
                            text = if (PreferencesHelper.isFulltextSearchActive().not() && activeCount > 0) "${activity.getString(R.string.fulltext_search_state)} - $activeCount" else activity.getString(R.string.fulltext_search_state)
                            this.isChipIconVisible = false
                            this.chipIcon = null
                            AppUtils.setSafeClickListener(this) { StateProcessorUtils.onFilterStateChipClicked(context) }
                        }

                        // The search args come from the current query and are turned into a
                        // comparable search state for the selected menu item, so the check below
                        // can compare them with the last applied search.
                        val searchArgs = activity.viewModel.buildSearchArgs(activity.searchQuery)
                        val searchState = searchArgs.fromBundle(activity.selectedMenuItemId)
                        // The loader restarts only when the search args differ from the last ones
                        // applied, so emitting the same state again does not reload the list. An
                        // empty or null filter skips the restart and leaves prevSearchState
                        // unchanged, so the next emission is compared against the older args.
                        if (activity.viewModel.prevSearchState != searchState) {
                            val searchFilter = searchState.searchFilter
                            if (!searchFilter.isNullOrEmpty()) {
                                activity.viewModel.prevSearchState = searchState
                                // Loader id 0 with the activity as callbacks, so restarting drops
                                // the old query's results and loads the new args into the same
                                // list.
                                activity.supportLoaderManager.restartLoader(0, searchArgs, activity)
                            }
                        }
                    }

                    is LockedActiveState -> {
                        activity.viewModel.resetSearchState()
                    }

                    is IdleState -> {
                        val activeCount2 = state.fullTextActiveCountFromInstall
                        activity.filterFulltext.apply {
                            this.isCheckable = true
                            isChecked = false
                            this.isChipIconVisible = false
                            this.chipIcon = null
                            text = if (PreferencesHelper.isFulltextSearchActive().not() && activeCount2 > 0) "${activity.getString(R.string.fulltext_search_state)} - $activeCount2" else activity.getString(R.string.fulltext_search_state)
                            AppUtils.setSafeClickListener(this) { StateProcessorUtils.onFilterStateChipClicked(activity) }
                        }

                        val args = activity.viewModel.buildSearchArgs(activity.searchQuery)
                        val sArgs = args.fromBundle(activity.selectedMenuItemId)
                        // Unlike the active branch, this restarts the loader for any changed args,
                        // even when the filter is empty, and always records them as the last
                        // search.
                        if (activity.viewModel.prevSearchState != sArgs) {
                            activity.viewModel.prevSearchState = sArgs
                            activity.supportLoaderManager.restartLoader(0, args, activity)
                        }
                    }

                    is NotInstalledState -> {
                        val chip = activity.filterFulltext
                        chip.isChecked = false
                        // If the preference still says fulltext is active while the module is
                        // missing, the search state is reset instead of offering installation.
                        if (PreferencesHelper.isFulltextSearchActive()) {
                            activity.viewModel.resetSearchState()
                        } else {
                            // The chip cannot be checked here; tapping it requests the fulltext
                            // install, and the ad placement's first and last callbacks request it
                            // as well.
                            chip.isCheckable = false
                            chip.setOnClickListener { activity.turnOnFulltextSearch() }
                            PelviNorHelper.showPlacement(
                                activity,
                                AdsManager.Companion.Place.FulltextSearch,
                                R.string.fulltext_search_ads_title,
                                R.string.cancel_button_title,
                                { activity.turnOnFulltextSearch() },
                                { activity.logBaseItemListActivity("onFulltextStateNotInstalled-2-regular-ads(): AdsManager.Place.FulltextSearch") },
                                {},
                                {},
                                { activity.turnOnFulltextSearch() },
                            )
                        }
                    }

                    is NoOpValue -> Unit
                    is UnavailableState -> {
                        val chip2 = activity.filterFulltext
                        chip2.isCheckable = false
                        chip2.chipIcon = null
                        chip2.isChipIconVisible = false
                        // The unavailable chip gets no icon and cannot be checked; a tap only runs
                        // the shared unavailable-state handler.
                        AppUtils.setSafeClickListener(chip2) { FulltextStateHandlers.handleUnavailableState() }
                    }

                    is DownloadingState -> {
                        TrackerUtils.fulltextChipStartDownload()
                        val chip3 = activity.filterFulltext
                        chip3.isCheckable = false
                        // A DownloadingState requires the activity's loading drawable to exist
                        // already; if it is null, the non-null assertion throws.
                        val drawableLoading = activity.loadingDrawable!!
                        drawableLoading.setStyle(androidx.swiperefreshlayout.widget.CircularProgressDrawable.DEFAULT)
                        drawableLoading.setColorFilter(android.graphics.Color.RED, android.graphics.PorterDuff.Mode.SRC_ATOP)
                        drawableLoading.strokeWidth = 5f
                        drawableLoading.centerRadius = 30f
                        chip3.chipIcon = drawableLoading
                        chip3.isChipIconVisible = true
                        chip3.text = activity.getString(R.string.fulltext_search_download_progress)
                        // The spinner is started only if it is not already running, so repeated
                        // DownloadingState emissions do not restart the animation.
                        if (!drawableLoading.isRunning) drawableLoading.start()
                    }

                    is RequiredInformation -> {
                        try {
                            @Suppress("DEPRECATION")
                            splitInstallManager.value.startConfirmationDialogForResult(
                                (filterFulltext as RequiredInformation).state, activity, activity.activityRequestCode,
                            )
                        } catch (e: Exception) {
                            activity.viewModel.showError(AppUtils.getErrorMessage(e))
                        }
                    }

                    is DownloadProgressState -> {
                        (filterFulltext as DownloadProgressState).let { activity.loadingDrawable?.setProgressRotation(it.progress) }
                        // Progress only rotates the spinner set up in the downloading branch; the
                        // safe call makes this a no-op when no drawable exists.
                        activity.filterFulltext.text = activity.getString(R.string.fulltext_search_download_progress)
                    }

                    is ExtractingState -> {
                        (filterFulltext as ExtractingState).let { activity.loadingDrawable?.setProgressRotation(it.progress) }
                        // Extraction reuses the same spinner and changes only the label, so the
                        // icon stays from the download phase.
                        activity.filterFulltext.text = activity.getString(R.string.fulltext_search_extract_progress)
                    }

                    is DownloadFeatureError -> {
                        TrackerUtils.fulltextChipErrorInDownload((filterFulltext as DownloadFeatureError).message)
                        val chip4 = activity.filterFulltext
                        chip4.chipIcon = AppCompatResources.getDrawable(activity, R.drawable.ic_warning_24dp)
                        chip4.isChipIconVisible = true
                        chip4.text = activity.getString(R.string.fulltext_search_fulltext_download_error)
                        // The listener reads the error captured when this state arrived, so a tap
                        // shows that error's dialog with a title and an OK button.
                        chip4.setOnClickListener {
                            (filterFulltext as DownloadFeatureError).actionOnClick(
                                activity.getString(R.string.fulltext_search_error_dialog_title),
                                activity.getString(R.string.ok),
                                activity
                            )
                        }
                    }

                    is DownloadCompleteState -> {
                        TrackerUtils.fulltextChipCompleteDownload()
                        // Once the download completes, resetting the search state lets the view
                        // model emit a fresh state for the installed module.
                        activity.viewModel.resetSearchState()
                    }
                }
                val activityContext = owner as BaseItemListActivity
                val scrollView = activityContext.filterScrollView
                // Filter bar visibility is set after every UI state, whichever fulltext branch
                // ran, and the return ends kind 0 here.
                scrollView.visibility = if (state.isHiddenFilter) View.GONE else View.VISIBLE
                return
            }

            1 -> {
                val it = value
                // Values that are not FeatureErrorBase are dropped silently, so the owner
                // collector only ever receives errors.
                if (it is FeatureErrorBase)
                    (owner as kotlinx.coroutines.flow.FlowCollector<Any?>).emit(it)
            }

            else -> {
                val premiumInfo = value as PremiumInfo
                val viewModel = owner as BillingViewModel
                // The update lambda ignores the previous value, so each emission replaces the
                // stored premium info outright.
                viewModel.premiumInfoState.update { premiumInfo }
            }
        }
    }
}
