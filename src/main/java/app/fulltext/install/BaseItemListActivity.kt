/*
 * Shows the app's item lists and switches among them: the A-Z list, category browsing, favorites,
 * history, watch later and text search. The choice comes from the drawer's selectedMenuItemId, the
 * view model's startMode and the search bundle. Every list change goes through restartLoader with
 * id 0, and the activity is its own loader callback. onCreateLoader picks the content URI and the
 * layout flags, and onLoadFinished swaps the cursor into the adapter and applies those flags.
 * State is shared in three places: activity fields such as searchQuery and selectedMenuItemId, the
 * MainScreenViewModel flags that onPrepareOptionsMenu reads to show menu items, and sticky
 * EventBus events. The bus is registered only between onResume and onPause, so events posted while
 * paused are handled on the next resume.
 */
package app.fulltext.install

import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import pelvinor.PelviNorDialog
import pelvinor.ClosingClickListener
import pelvinor.ErrorReporter
import browser.InAppBrowser
import logging.AppLogger
import common.debounce
import common.debounceSuspend
import contract.WatchLaterUri
import contract.HistoryUri
import contract.TitleUri
import app.dravetor.Cursor2
import cursorloader.ItemsCursorLoader
import app.detail.ClickHandler
import app.detail.DetailFragment
import app.detail.ItemRef
import app.ui.ItemListAdapter
import prefs.AppPreferences
import app.util.AdsShowRequest
import app.util.OpenLinkEvent
import app.util.AppUtils
import app.util.FulltextUnlockedEvent
import app.util.ExportImportEvent
import util.DetailIdEvent
import app.util.ClearListEvent
import util.LinkEvent
import app.util.StartDetailEvent
import util.ToolboxTitleEvent
import util.WatchLaterChangedEvent
import viewutil.ViewUtils

import android.app.AlertDialog
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.MarginLayoutParamsCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.bumptech.glide.Glide
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader
import com.bumptech.glide.util.ViewPreloadSizeProvider
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.play.core.splitcompat.SplitCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.data.models.CategoryInfo
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.common.LocaleHelper
import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import com.sylerel.medical.app.ui.mainscreen.widgets.SideIndexView
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.mikepenz.materialdrawer.holder.StringHolder
import com.mikepenz.materialdrawer.model.DividerDrawerItem
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Abstract base for the list screen, acting as its own loader callback for Cursor2 results. Some
 * menu actions cast this to ItemsListActivity, so those actions need the concrete subclass to be
 * that type.
 */
abstract class BaseItemListActivity : AppCompatActivity(), LoaderManager.LoaderCallbacks<Cursor2> {

    /**
     * Shows the current category name above the list. onCreateLoader hides it at the start of
     * every load, and only the category branch with an id above 0 shows it again.
     */
    var categoryLabelView: TextView? = null
    lateinit var filterScrollView: HorizontalScrollView
    lateinit var filterName: Chip
    lateinit var filterFulltext: Chip
    var loadingDrawable: CircularProgressDrawable? = null
    var drawerToggle: ActionBarDrawerToggle? = null
    /**
     * The filter text of the last filtered load. Browse branches set it to null, and the filter
     * branch sets it to the query. It is saved and restored under searchStringKey, and
     * onCreateOptionsMenu uses it to expand the search view again.
     */
    var searchQuery: String? = null
    /**
     * The drawer identifier of the shown list: 0 main, 1 favorites, 2 history, 100 watch later,
     * matching the drawer items built in onCreate. It decides the URI, the menu visibility, the
     * toolbar title and whether a load scrolls to the top.
     */
    var selectedMenuItemId: Long = 0
    var toolbar: Toolbar? = null
    var adapter: ItemListAdapter? = null
    var recyclerView: RecyclerView? = null
    /**
     * The recycler view's end margin as read from its layout params in onCreate. onCreateLoader
     * puts it back whenever the side index is shown and uses a fixed 4 dp while the index is
     * hidden.
     */
    var endMargin = 0
    lateinit var preloadSizeProvider: ViewPreloadSizeProvider<String>
    var sideIndexView: SideIndexView? = null
    var searchMenuItem: MenuItem? = null
    var clearHistoryMenuItem: MenuItem? = null
    var feedbackMenuItem: MenuItem? = null
    var exportImportMenuItem: MenuItem? = null
    var removeAdsMenuItem: MenuItem? = null
    var settingsMenuItem: MenuItem? = null
    var iconToggleMenuItem: MenuItem? = null
    var reloadMenuItem: MenuItem? = null
    var searchView: SearchView? = null
    var drawerView: MaterialDrawerSliderView? = null
    var toolbarTitleView: TextView? = null
    var loadingBar: ProgressBar? = null
    /**
     * Only results with this request code are handled by onActivityResult. All other codes go to
     * the superclass.
     */
    val activityRequestCode = 1
    val searchStringKey = "search_string"
    val menuItemIdKey = "menu_item_id"
    /**
     * Holds startMode, currentCategory, the isSearching and isNameFocused flags and uiState.
     * onCreateLoader writes the two flags, and onPrepareOptionsMenu reads them back.
     */
    val viewModel: MainScreenViewModel by viewModels()

    /**
     * Builds the loader for one list. It reads "filter", "search_by_name" and "search_by_fulltext"
     * from the bundle, and a null bundle means no filter. The selected drawer item is tested
     * first, so a filter in the bundle has no effect for favorites, history or watch later. For
     * the main item, an empty filter browses and a non-empty one searches. For example, filter
     * "abc" with search_by_name true gives the filter URI with filter=abc&search_by_name=1.
     */
    final override fun onCreateLoader(id: Int, bundle: Bundle?): Loader<Cursor2> {
        val queryParam: String?
        val searchByName: Boolean
        val searchByFulltext: Boolean
        if (bundle != null) {
            queryParam = bundle.getString("filter", null)
            searchByName = bundle.getBoolean("search_by_name", false)
            searchByFulltext = bundle.getBoolean("search_by_fulltext", false)
        } else {
            queryParam = null
            searchByFulltext = false
            searchByName = false
        }
        categoryLabelView?.visibility = View.GONE
        val uri: Uri
        // Starts as grid. A branch clears it unless StaticData.currentMode() is 1, and watch later
        // and filtered search always clear it. It reaches the adapter as the loader's dirty flag,
        // which is the grid flag.
        var useGrid = true
        val useAltLayout: Boolean
        // History: the history URI with favorites=true. The side index is hidden, and the end
        // margin shrinks to 4 dp because no index column needs room.
        if (2L == selectedMenuItemId) {
            uri = HistoryUri.uri.buildUpon().appendQueryParameter("favorites", "true").build()
            searchQuery = null
            sideIndexView?.visibility = View.GONE
            recyclerView?.let {
                // The cast needs the recycler's parent to give MarginLayoutParams; any other type
                // throws ClassCastException here.
                val lp = it.layoutParams as ViewGroup.MarginLayoutParams
                val marginEnd = ViewUtils.dpToPx(4)
                lp.setMargins(lp.leftMargin, lp.topMargin, marginEnd, lp.bottomMargin)
            }
            if (StaticData.currentMode() != 1) {
                useGrid = false
            }
            // The event is posted with no title text, so onChangeToolboxTitle picks the title from
            // selectedMenuItemId.
            AppUtils.getEventBus().post(ToolboxTitleEvent())
            // Both flags are false for history, so onPrepareOptionsMenu hides the icon toggle and
            // the reload item.
            viewModel.isSearching = false
            viewModel.isNameFocused = false
            useAltLayout = false
        } else if (100L == selectedMenuItemId) {
            AppLogger.log("BaseItemListActivity", DeferredMessageAction.refreshWatchLaterLoader)
            uri = WatchLaterUri.uri.buildUpon().build()
            searchQuery = null
            sideIndexView?.visibility = View.GONE
            recyclerView?.let {
                val lp = it.layoutParams as ViewGroup.MarginLayoutParams
                val marginEnd = ViewUtils.dpToPx(4)
                lp.setMargins(lp.leftMargin, lp.topMargin, marginEnd, lp.bottomMargin)
            }
            AppUtils.getEventBus().post(ToolboxTitleEvent())
            viewModel.isSearching = false
            viewModel.isNameFocused = false
            useGrid = false
            useAltLayout = false
        } else if (1L == selectedMenuItemId) {
            uri = TitleUri.favoritesUri.buildUpon().appendQueryParameter("favorites", "true").build()
            searchQuery = null
            sideIndexView?.visibility = View.GONE
            recyclerView?.let {
                val lp = it.layoutParams as ViewGroup.MarginLayoutParams
                val marginEnd = ViewUtils.dpToPx(4)
                lp.setMargins(lp.leftMargin, lp.topMargin, marginEnd, lp.bottomMargin)
            }
            AppUtils.getEventBus().post(ToolboxTitleEvent())
            if (StaticData.currentMode() != 1) {
                useGrid = false
            }
            viewModel.isSearching = false
            viewModel.isNameFocused = false
            useAltLayout = false
        } else if (TextUtils.isEmpty(queryParam)) {
            if (viewModel.startMode == 2) {
                val categoryId = viewModel.currentCategory.id
                val categoryName = viewModel.currentCategory.name
                // The category id goes into the URI as category_id. Id 0 is the top level of the
                // categories, and any positive id is the content of one category.
                uri = TitleUri.categoryUri.buildUpon().appendQueryParameter("category_id", categoryId.toString()).build()
                searchQuery = null
                // Inside a category the label and side index are shown. The end margin is restored
                // only when the index was not already visible, so repeated loads do not reset the
                // layout params again.
                if (categoryId > 0) {
                    categoryLabelView?.visibility = View.VISIBLE
                    categoryLabelView?.text = categoryName
                    val sideIndex = sideIndexView
                    if (sideIndex == null || sideIndex.visibility != View.VISIBLE) {
                        sideIndexView?.visibility = View.VISIBLE
                        recyclerView?.let {
                            val lp = it.layoutParams as ViewGroup.MarginLayoutParams
                            val marginEnd = endMargin
                            lp.setMargins(lp.leftMargin, lp.topMargin, marginEnd, lp.bottomMargin)
                        }
                    }
                    if (StaticData.currentMode() != 1) {
                        useGrid = false
                    }
                    viewModel.isSearching = true
                    viewModel.isNameFocused = false
                    // Rebuilds the menu only while the search view is collapsed, so
                    // onPrepareOptionsMenu can show the icon toggle for isSearching being true
                    // without closing an open search field.
                    searchMenuItem?.let {
                        if (!it.isActionViewExpanded) invalidateOptionsMenu()
                    }
                    useAltLayout = false
                } else {
                    sideIndexView?.visibility = View.GONE
                    recyclerView?.let {
                        val lp = it.layoutParams as ViewGroup.MarginLayoutParams
                        val marginEnd = ViewUtils.dpToPx(4)
                        lp.setMargins(lp.leftMargin, lp.topMargin, marginEnd, lp.bottomMargin)
                    }
                    viewModel.isSearching = true
                    viewModel.isNameFocused = false
                    searchMenuItem?.let {
                        if (!it.isActionViewExpanded) invalidateOptionsMenu()
                    }
                    // Top level of the categories: alternative layout in the grid
                    useAltLayout = true
                }
                AppUtils.getEventBus().post(ToolboxTitleEvent())
            } else {
                uri = TitleUri.CONTENT_TITLES_URI
                searchQuery = null
                sideIndexView?.visibility = View.VISIBLE
                recyclerView?.let {
                    val lp = it.layoutParams as ViewGroup.MarginLayoutParams
                    val marginEnd = endMargin
                    lp.setMargins(lp.leftMargin, lp.topMargin, marginEnd, lp.bottomMargin)
                }
                AppUtils.getEventBus().post(ToolboxTitleEvent())
                if (StaticData.currentMode() != 1) {
                    useGrid = false
                }
                viewModel.isSearching = true
                viewModel.isNameFocused = false
                searchMenuItem?.let {
                    if (!it.isActionViewExpanded) invalidateOptionsMenu()
                }
                useAltLayout = false
            }
        } else {
            // Filtered search. The flags are added as "1" only when set, so a plain query carries
            // just the filter parameter.
            val ub = TitleUri.filterUri.buildUpon().appendQueryParameter("filter", queryParam)
            if (searchByName) {
                ub.appendQueryParameter("search_by_name", "1")
            }
            if (searchByFulltext) {
                ub.appendQueryParameter("search_by_fulltext", "1")
            }
            uri = ub.build()
            // Kept so that onLoadFinished can report the search and so it survives recreation
            // through onSaveInstanceState.
            searchQuery = queryParam
            sideIndexView?.visibility = View.GONE
            recyclerView?.let {
                val lp = it.layoutParams as ViewGroup.MarginLayoutParams
                val marginEnd = ViewUtils.dpToPx(4)
                lp.setMargins(lp.leftMargin, lp.topMargin, marginEnd, lp.bottomMargin)
            }
            // isSearching is false during a filtered search, so the icon toggle that switches
            // browse modes is hidden while results are shown.
            viewModel.isSearching = false
            viewModel.isNameFocused = false
            useGrid = false
            useAltLayout = false
        }

        // The icon toggle shows only while browsing the A-Z list or the categories; the reload item
        // stays hidden.
        iconToggleMenuItem?.isVisible = viewModel.isSearching
        // Every branch above sets isNameFocused to false, so this is always false when it runs.
        reloadMenuItem?.isVisible = viewModel.isNameFocused

        // Projection, selection, arguments and sort order are all null, so the URI alone defines
        // the query. The three flags travel on the loader so that onLoadFinished can apply the
        // layout that matches the data it receives.
        val itemsLoader = ItemsCursorLoader(this)
        itemsLoader.projection = null
        itemsLoader.selection = null
        itemsLoader.selectionArgs = null
        itemsLoader.sortOrder = null
        itemsLoader.uri = uri
        itemsLoader.useAltLayout = useAltLayout
        itemsLoader.dirty = useGrid
        itemsLoader.fulltextSearch = searchByFulltext
        return itemsLoader
    }

    /**
     * Applies a finished load. It returns early when there is no adapter, ignores a null cursor,
     * and does the rest only when swapCursor returns a non-null previous value.
     */
    final override fun onLoadFinished(loader: Loader<Cursor2>, data: Cursor2?) {
        val cursor = data
        AppLogger.log("BaseItemListActivity", LogLabelSupplier.LOAD_FINISHED)
        val adapter_var = adapter ?: return
        if (cursor != null) {
            val oldAr = adapter_var.swapCursor(cursor)
            if (oldAr != null) {
                // Resets the object swapCursor returned, setting its position to -1 and marking it
                // for reset, before the adapter's shared id set is cleared.
                oldAr.position = -1
                oldAr.needsReset = true
                ItemListAdapter.ids.clear()
                // The helper is rebuilt from the new cursor, and its c array then feeds the side
                // index letters.
                adapter_var.helper = io.sentry.X0_2(cursor)
                // Refreshes the index only while it is visible. Below, the index is refreshed
                // again for every list but watch later, whether it is visible or not.
                sideIndexView?.let {
                    if (it.visibility == View.VISIBLE) {
                        @Suppress("UNCHECKED_CAST")
                        it.setIndexList(adapter!!.helper.c as Array<String>)
                    }
                }
                val itemsLoader = loader as ItemsCursorLoader
                // Fulltext quota. When the search field had focus and fulltext is not active,
                // PreferencesHelper lowers the counter. A result of 2 stores 2 as
                // fullTextActiveCountFromInstall, and a negative result stores -1 and sets the
                // chip state to NotInstalledState. searchFocused is cleared after every fulltext
                // load.
                if (itemsLoader.fulltextSearch) {
                    with(viewModel) {
                        if (searchFocused && !PreferencesHelper.isFulltextSearchActive()) {
                            val decreaseThresholdReached = PreferencesHelper.fullTextActiveCountDecrease()
                            if (decreaseThresholdReached < 0) {
                                uiState.update { it.copy(fullTextActiveCountFromInstall = -1, filterFulltext = NotInstalledState) }
                            } else {
                                uiState.update { it.copy(fullTextActiveCountFromInstall = decreaseThresholdReached) }
                            }
                        }
                        searchFocused = false
                    }
                }

                // The adapter takes the alt-layout and grid flags from the loader that produced
                // this cursor, so the item views match the query that ran.
                adapter?.let {
                    it.useAltLayout = itemsLoader.useAltLayout
                    it.isDirty = itemsLoader.dirty
                }

                // A new LayoutPreDrawListener is added to the view tree observer on every
                // completed load.
                recyclerView?.viewTreeObserver?.addOnPreDrawListener(LayoutPreDrawListener(this))

                // Every list except watch later jumps back to the first row and gets its index
                // letters from the new data.
                if (100L != selectedMenuItemId) {
                    recyclerView?.scrollToPosition(0)
                    sideIndexView?.let {
                        @Suppress("UNCHECKED_CAST")
                        it.setIndexList(adapter!!.helper.c as Array<String>)
                    }
                    // Searches are reported only from the main list (id 0) with a non-empty query.
                    // A row count of 0 is reported as an empty search, and any other value as a
                    // search.
                    if (!TextUtils.isEmpty(searchQuery) && 0L == selectedMenuItemId) {
                        if (cursor.count == 0) {
                            TrackerUtils.searchEmpty(StaticData.lang, searchQuery ?: "")
                        } else {
                            TrackerUtils.search(StaticData.lang, searchQuery ?: "")
                        }
                    }
                    // Redraws the index after its list changed.
                    sideIndexView?.invalidate()
                }
            }
        }
    }

    /**
     * An empty Cursor2 replaces the reset data, so the adapter no longer refers to the cursor the
     * loader released.
     */
    final override fun onLoaderReset(loader: Loader<Cursor2>) {
        adapter?.swapCursor(Cursor2(null, null))
    }

    /**
     * The drawer toggle gets the item first, so the home button opens the drawer before the when
     * below is tried.
     */
    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (drawerToggle?.onOptionsItemSelected(item) == true) {
            return true
        }
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.action_settings -> {
                io.sentry.config.AppDialogs.showSettings(supportFragmentManager)
                true
            }
            R.id.action_reload -> {
                // Reloads with an empty bundle, which onCreateLoader treats as no filter.
                supportLoaderManager.restartLoader(0, Bundle(), this)
                true
            }
            R.id.action_icon_toggle -> {
                // Switches between the A-Z list (startMode 0) and category browsing, which
                // onCreateLoader follows only when startMode is 2.
                viewModel.startMode = if (viewModel.startMode == 2) 0 else 2
                // Reports the new mode after the switch.
                TrackerUtils.iconToggleMainView(viewModel.startMode)
                supportLoaderManager.restartLoader(0, Bundle(), this)
                true
            }
            // Without the history-delete unlock, a PelviNorDialog for the History ad place is
            // shown with AdsRewardCallback code 0. With the unlock, the clear dialog opens
            // directly.
            R.id.action_clear_history -> {
                TrackerUtils.clearHistory()
                (this as ItemsListActivity).let {
                    if (!PreferencesHelper.isHistoryDeleteActive(it)) {
                        PelviNorDialog.show(
                            it,
                            AdsManager.Companion.Place.History,
                            R.string.history_ads_dialog_title,
                            R.string.history_ads_dialog_message,
                            AdsRewardCallback(it, 0),
                            DeferredMessageAction.noOpAction,
                            DeferredMessageAction.turnOnClearHistory,
                            DeferredMessageAction.closeBaseEvent
                        )
                    } else {
                        // Called directly instead of through the bus, and the method then picks
                        // the dialog text from selectedMenuItemId.
                        it.showDialogClearHistory(ClearListEvent())
                    }
                }
                true
            }
            // Same pattern as clear history, using the ExportImport ad place and AdsRewardCallback
            // code 1 while export and import are locked.
            R.id.action_export_import -> {
                TrackerUtils.clickExportImportLists()
                (this as ItemsListActivity).let {
                    if (!PreferencesHelper.isExportImportActive()) {
                        PelviNorDialog.show(
                            it,
                            AdsManager.Companion.Place.ExportImport,
                            R.string.export_import_dialog_title,
                            R.string.export_import_dialog_title_message,
                            AdsRewardCallback(it, 1),
                            DeferredMessageAction.noOpAlternate,
                            DeferredMessageAction.turnOnExportImport,
                            DeferredMessageAction.postDetailEvent
                        )
                    } else {
                        it.showDialogExportImport(ExportImportEvent())
                    }
                }
                true
            }
            R.id.action_remove_ads -> {
                TrackerUtils.actionRemoveAdsClickMenuItem()
                // Opens the premium screen with the remove-ads title.
                PremiumBayActivity.start(R.string.actionbar_remove_ads, this)
                true
            }
            R.id.action_feedback -> {
                // The dialog gets two ActivityCallbackAction instances, with codes 0 and 1, as its
                // two actions.
                ScanChoiceDialog.show(
                    this,
                    ActivityCallbackAction(this, 0),
                    ActivityCallbackAction(this, 1)
                )
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Inflates the menu and keeps the items in fields, because onPrepareOptionsMenu and
     * onCreateLoader change their visibility later. The search item must have an action view, or
     * the !! below throws.
     */
    final override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.items_activity_actions, menu)
        clearHistoryMenuItem = menu.findItem(R.id.action_clear_history)
        exportImportMenuItem = menu.findItem(R.id.action_export_import)
        feedbackMenuItem = menu.findItem(R.id.action_feedback)
        removeAdsMenuItem = menu.findItem(R.id.action_remove_ads)
        settingsMenuItem = menu.findItem(R.id.action_settings)
        iconToggleMenuItem = menu.findItem(R.id.action_icon_toggle)
        reloadMenuItem = menu.findItem(R.id.action_reload)
        searchMenuItem = menu.findItem(R.id.action_search)

        val searchManager = getSystemService(SEARCH_SERVICE) as SearchManager
        searchView = searchMenuItem!!.actionView as SearchView
        searchView?.let {
            it.setSearchableInfo(searchManager.getSearchableInfo(componentName))
            // Lifts the default width limit so the expanded search view can fill the toolbar.
            it.maxWidth = Int.MAX_VALUE

            // Each text change or submit calls this, which is wrapped in debounce with 300 ms. It
            // builds the loader bundle from the text and restarts loader 0, so the list follows
            // the query.
            val debouncedListener = debounce<String?>(300L, lifecycleScope) { newText ->
                val bundle = viewModel.buildSearchArgs(newText)
                supportLoaderManager.restartLoader(0, bundle, this)
            }
            val queryTextListener = object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String?): Boolean {
                    debouncedListener.invoke(newText)
                    return true
                }

                // Submitting goes through the same debounced path as typing, with no separate
                // submit handling.
                override fun onQueryTextSubmit(query: String?): Boolean {
                    debouncedListener.invoke(query)
                    return true
                }
            }
            searchView?.setOnQueryTextListener(queryTextListener)
            // After recreation a saved non-empty query re-expands the search item and puts the
            // text back without submitting it.
            val searchQueryValue = searchQuery
            if (!TextUtils.isEmpty(searchQueryValue)) {
                searchMenuItem?.expandActionView()
                it.setQuery(searchQueryValue, false)
            }
            // Shows the filter chips while searching and marks the focus for the fulltext quota
            it.setOnQueryTextFocusChangeListener(SearchFocusListener(this))
        }
        return true
    }

    /**
     * Visibility by drawer item: search only on the main list (0); clear history on history (2)
     * and watch later (100); export and import on those two and favorites (1). For example,
     * favorites shows export and import but hides clear and search.
     */
    final override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        searchMenuItem?.isVisible = selectedMenuItemId == 0L
        clearHistoryMenuItem?.isVisible = when (selectedMenuItemId) {
            2L -> true
            100L -> true
            else -> false
        }
        exportImportMenuItem?.isVisible = when (selectedMenuItemId) {
            2L -> true
            100L -> true
            1L -> true
            else -> false
        }
        // Feedback is always hidden, so R.id.action_feedback is handled only if the item is shown
        // by other means.
        feedbackMenuItem?.isVisible = false
        // Remove ads and settings are both shown only while ads are not disabled.
        removeAdsMenuItem?.isVisible = when (PreferencesHelper.isAdsDisabled(this)) {
            true -> false
            false -> true
        }
        settingsMenuItem?.isVisible = when (PreferencesHelper.isAdsDisabled(this)) {
            true -> false
            false -> true
        }
        // The icon toggle and the reload item use the same icon. They are shown from isSearching
        // and isNameFocused as onCreateLoader last set them.
        iconToggleMenuItem?.let {
            it.isVisible = viewModel.isSearching
            it.setIcon(R.drawable.ic_view_toggle)
        }
        reloadMenuItem?.let {
            it.isVisible = viewModel.isNameFocused
            it.setIcon(R.drawable.ic_view_toggle)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Delegates to the companion method, which does nothing when a bar is already showing.
     */
    fun showLoadingBar() = showLoadingBar(this)

    fun logBaseItemListActivity(message: String) = AppLogger.log("BaseItemListActivity") { message }

    // Rewarded or already unlocked: turns fulltext on for the session and activates the chip
    fun turnOnFulltextSearch() {
        DeferredMessageAction.turnOnFulltextSearch()
        DeferredMessageAction.logBaseItemListActivity()
    }

    /**
     * Removes the bar only when its parent is a FrameLayout, as showLoadingBar creates it. The
     * field is cleared so that the next showLoadingBar builds a new bar.
     */
    fun removeLoadingBar() {
        loadingBar?.let {
            (it.parent as? FrameLayout)?.removeView(it)
            loadingBar = null
        }
    }

    /**
     * Inside a category (id not 0), back runs resetEmptyCategoryAction in a coroutine instead of
     * leaving the activity. At the top level it falls through to the default back behaviour.
     */
    final override fun onBackPressed() {
        if (viewModel.currentCategory.id != 0) {
            lifecycleScope.launch { resetEmptyCategoryAction(this@BaseItemListActivity) }
        } else {
            super.onBackPressed()
        }
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == activityRequestCode) {
            // A result code of 0 is Activity.RESULT_CANCELED, which shows the canceled message
            // through the view model.
            if (resultCode == 0) {
                viewModel.showError(getString(R.string.action_canceled))
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onPause() {
        // The bus is unregistered before the superclass call, so no subscriber method runs while
        // the activity is paused.
        AppUtils.getEventBus().unregister(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // A settings change that needs a restart is handled once: the flag is cleared before the
        // restart so it cannot loop.
        if (StaticData.isSettingsChangeNeedRestartApp) {
            StaticData.isSettingsChangeNeedRestartApp = false
            AppUtils.getApp().restartApp(this)
        }
        // On registration EventBus delivers the latest sticky event of each subscribed type.
        // Handlers that remove their sticky event therefore run once, and the rest run again on
        // every resume.
        AppUtils.getEventBus().register(this)
        AppUtils.getEventBus().post(ToolboxTitleEvent())
        // Brings the hamburger icon back in line with the drawer's open or closed state after a
        // pause.
        drawerToggle?.syncState()
    }

    /**
     * State is restored and the theme applied before super.onCreate so the theme is in place when
     * the views inflate. If StaticData did not load, the app restarts and the method returns
     * before any view or lateinit field is set up.
     */
    override fun onCreate(bundle: Bundle?) {
        if (bundle != null) {
            searchQuery = bundle.getString(searchStringKey, "")
            selectedMenuItemId = bundle.getLong(menuItemIdKey, 0)
        }
        StaticData.loadData(this@BaseItemListActivity, false)
        StaticData.applyTheme(this, false)
        super.onCreate(bundle)
        if (!StaticData.isLoaded) {
            AppUtils.getApp().restartApp(this)
            return
        }
        setContentView(R.layout.base_layout)
        AppPreferences.load()
        val contentFrame: View = findViewById(R.id.content_frame)
        val appBarLayout = findViewById<View>(R.id.toolbar_layout) as AppBarLayout?
        toolbar = findViewById<View>(R.id.main_toolbar) as Toolbar?
        toolbarTitleView = findViewById<View>(R.id.toolbar_title) as TextView?
        filterScrollView = findViewById<View>(R.id.filter_scroll) as HorizontalScrollView
        val cg = findViewById<View>(R.id.filter_chip_group) as ChipGroup
        filterName = findViewById<View>(R.id.filter_name) as Chip
        // Both this chip and the category label use ScreenClickListener, with codes 0 and 1.
        filterName.setOnClickListener(ScreenClickListener(this, 0))
        filterFulltext = findViewById<View>(R.id.filter_fulltext) as Chip
        loadingDrawable = CircularProgressDrawable(this)
        val categoryLabel = findViewById<View>(R.id.tv_category1) as TextView?
        categoryLabel?.let {
            ViewUtils.applyTextStyle(it, it.context)
            it.setOnClickListener(ScreenClickListener(this, 1))
            // The restored label shows only inside a category and when prevSearchState equals a
            // fresh PrevSearchState.
            if (viewModel.currentCategory.id != 0 && viewModel.prevSearchState == PrevSearchState()) {
                it.text = viewModel.currentCategory.name
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }
        categoryLabelView = categoryLabel
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false) // the title is toolbar_title

        // Copies the system display metrics into ViewUtils and clears its cache, so values it
        // derives follow the current screen.
        ViewUtils.metrics.value.setTo(Resources.getSystem().displayMetrics)
        ViewUtils.cache.clear()

        val itemsView = findViewById<View>(R.id.recycler_view)!! as RecyclerView
        try {
            preloadSizeProvider = ViewPreloadSizeProvider<String>()
            // Item taps are debounced for 500 ms when ads are disabled and 1500 ms otherwise.
            // Navigation taps use 300 ms.
            val onItemClick = debounceSuspend(
                if (PreferencesHelper.isAdsDisabled(this)) 500L else 1500L,
                lifecycleScope,
                ItemClickTask(this)
            )
            val onNavigateClick = debounceSuspend(300L, lifecycleScope, NavigateClickTask(this))
            adapter = ItemListAdapter(
                this,
                preloadSizeProvider,
                DebouncedCallback(0, onItemClick),
                DebouncedCallback(1, onNavigateClick)
            ).also {
                // Stable ids let the RecyclerView match rows by id across cursor swaps.
                it.setHasStableIds(true)
            }
            itemsView.adapter = adapter
            itemsView.setHasFixedSize(true)
            itemsView.setItemViewCacheSize(AppPreferences.cacheSize)
            recyclerView = itemsView
            // Starts in grid mode only when the new adapter reports isDirty and the list is not
            // watch later. Otherwise the list layout and its divider are set up.
            if (adapter != null && adapter!!.isDirty && 100L != selectedMenuItemId) {
                switchToGridLayout()
            } else {
                switchToListLayout()
            }
            AppLogger.log("PRELOAD_AHEAD_ITEMS", LogLabelSupplier.FULLTEXT_COUNT)
            // Preloads images ahead of the scroll position, using the number of items given by
            // AppPreferences.preloadAhead and the sizes recorded by preloadSizeProvider.
            val preloader = RecyclerViewPreloader<String>(
                Glide.with(this),
                adapter!!,
                preloadSizeProvider,
                AppPreferences.preloadAhead
            )
            recyclerView!!.addOnScrollListener(PreloadScrollListener(this, preloader))
        } catch (unused: Exception) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(getString(R.string.file_read_error)).setMessage(
                String.format(
                    getString(R.string.file_read_wrong),
                    getString(R.string.delete_suggest)
                )
            ).setIcon(android.R.drawable.ic_dialog_alert).setCancelable(false).setNegativeButton(
                getString(R.string.close),
                DeleteRecordsDialogListener(this, 0)
            )
            builder.create().show()
        }
        val layoutParams = itemsView.layoutParams
        // Taken from the layout params as inflated, before any branch of onCreateLoader changes
        // the margin. It falls back to 0 when the params carry no margins.
        endMargin = if (layoutParams is ViewGroup.MarginLayoutParams) {
            MarginLayoutParamsCompat.getMarginEnd(layoutParams)
        } else {
            0
        }
        sideIndexView = findViewById<View>(R.id.fast_scroller) as SideIndexView?
        sideIndexView?.visibility = View.VISIBLE
        if (adapter != null && sideIndexView != null) {
            // Index taps are debounced for 600 ms and are wired only when both the adapter and the
            // index view exist.
            val onIndexClick = debounce(600L, lifecycleScope, LetterScrollAction(this))
            sideIndexView?.setOnItemClickListener(onIndexClick)
        }
        drawerView = findViewById<View>(R.id.material_drawer_view) as MaterialDrawerSliderView?
        val drawerLayout = findViewById<View>(R.id.drawer_layout) as DrawerLayout
        val actionBarDrawerToggle = ActionBarDrawerToggle(
            this, drawerLayout,
            toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        drawerLayout.addDrawerListener(actionBarDrawerToggle)
        drawerToggle = actionBarDrawerToggle
        // Each PrimaryDrawerItem identifier is the value stored in selectedMenuItemId when that
        // entry is chosen, and it is the value onCreateLoader and onPrepareOptionsMenu compare
        // against.
        val originalItems = arrayOf<IDrawerItem<*>>(
            PrimaryDrawerItem().apply {
                AppUtils.setNameRes(this, R.string.actionbar_main)
                AppUtils.setIconResId(this, R.drawable.ic_home_black)
                isIconTinted = true
                textColor = ContextCompat.getColorStateList(this@BaseItemListActivity, R.color.items_list_drawer_item_text_color)
                identifier = 0L
            },
            PrimaryDrawerItem().apply {
                AppUtils.setNameRes(this, R.string.actionbar_favorites)
                AppUtils.setIconResId(this, R.drawable.ic_favorite_border_black)
                isIconTinted = true
                textColor = ContextCompat.getColorStateList(this@BaseItemListActivity, R.color.items_list_drawer_item_text_color)
                identifier = 1L
            },
            PrimaryDrawerItem().apply {
                AppUtils.setNameRes(this, R.string.actionbar_history)
                AppUtils.setIconResId(this, R.drawable.ic_history_black)
                isIconTinted = true
                textColor = ContextCompat.getColorStateList(this@BaseItemListActivity, R.color.items_list_drawer_item_text_color)
                identifier = 2L
            },
            PrimaryDrawerItem().apply {
                AppUtils.setNameRes(this, R.string.actionbar_watch_later)
                AppUtils.setIconResId(this, R.drawable.baseline_access_time_black_24)
                isIconTinted = true
                textColor = ContextCompat.getColorStateList(this@BaseItemListActivity, R.color.items_list_drawer_item_text_color)
                identifier = 100L
            },
            DividerDrawerItem(),
            PrimaryDrawerItem().apply {
                AppUtils.setNameRes(this, R.string.about_us)
                AppUtils.setIconResId(this, R.drawable.ic_info_outline_black)
                isIconTinted = true
                textColor = ContextCompat.getColorStateList(this@BaseItemListActivity, R.color.items_list_drawer_item_text_color)
                identifier = 8L
            },
            PrimaryDrawerItem().apply {
                AppUtils.setNameRes(this, R.string.privacy_policy)
                AppUtils.setIconResId(this, R.drawable.ic_shield_check_outline_black)
                isIconTinted = true
                textColor = ContextCompat.getColorStateList(this@BaseItemListActivity, R.color.items_list_drawer_item_text_color)
                identifier = 9L
            },
            PrimaryDrawerItem().apply {
                AppUtils.setNameRes(this, R.string.settings)
                AppUtils.setIconResId(this, R.drawable.ic_share_outline_black)
                isIconTinted = true
                textColor = ContextCompat.getColorStateList(this@BaseItemListActivity, R.color.items_list_drawer_item_text_color)
                identifier = 6L
            },
            PrimaryDrawerItem().apply {
                // This entry's name is set from a resolved string, not a resource id.
                val stringResource = AppUtils.getApp().getComponent().strings.getString(R.string.share_app)
                name = StringHolder(stringResource)
                AppUtils.setIconResId(this, R.drawable.ic_android_outline_black)
                isIconTinted = true
                textColor = ContextCompat.getColorStateList(this@BaseItemListActivity, R.color.items_list_drawer_item_text_color)
                identifier = 10L
            },
            DividerDrawerItem().apply { identifier = 5000L },
            PrimaryDrawerItem().apply {
                AppUtils.setNameRes(this, R.string.drawer_item_remove_ads)
                AppUtils.setIconResId(this, R.drawable.ic_clear_black)
                isIconTinted = true
                textColor = ContextCompat.getColorStateList(this@BaseItemListActivity, R.color.items_list_drawer_item_text_color)
                identifier = 1002L
            },
            PrimaryDrawerItem().apply {
                AppUtils.setNameRes(this, R.string.drawer_item_pro)
                AppUtils.setIconResId(this, R.drawable.ic_error_outline_black)
                isIconTinted = true
                textColor = ContextCompat.getColorStateList(this@BaseItemListActivity, R.color.items_list_drawer_item_text_color)
                identifier = 1000L
            },
            DividerDrawerItem(),
            PrimaryDrawerItem().apply {
                AppUtils.setNameRes(this, R.string.send_us_email)
                AppUtils.setIconResId(this, R.drawable.ic_exit_to_app_black)
                isIconTinted = true
                textColor = ContextCompat.getColorStateList(this@BaseItemListActivity, R.color.items_list_drawer_item_text_color)
                identifier = 7L
            },
            PrimaryDrawerItem().apply {
                AppUtils.setNameRes(this, R.string.about_us)
                AppUtils.setIconResId(this, R.drawable.ic_camera_alt_black)
                isIconTinted = true
                textColor = ContextCompat.getColorStateList(this@BaseItemListActivity, R.color.items_list_drawer_item_text_color)
                identifier = 4L
            }
        )
        // Premium entries only without premium; about and privacy entries are never shown
        val drawerItems = originalItems.filter {
            when (it.identifier) {
                1002L, 1000L, 5000L -> !PreferencesHelper.isAdsDisabled(this@BaseItemListActivity)
                else -> it.identifier != 8L && it.identifier != 9L
            }
        }
        // Only a present slider is filled. DrawerSetupAction gets a copy of the filtered items,
        // the activity and the saved bundle.
        val sliderView = drawerView
        if (sliderView != null) {
            val block = DrawerSetupAction(ArrayList(drawerItems), this, bundle)
            // Fill the drawer with invalidation paused, then apply the pending updates once
            sliderView.apply(block)
        }

        // The side index is hidden when a query was restored or a list other than the main one is
        // selected.
        if (!TextUtils.isEmpty(searchQuery) || 0L != selectedMenuItemId) {
            sideIndexView?.visibility = View.GONE
        } else {
            sideIndexView?.visibility = View.VISIBLE
        }
        // One coroutine collects while started. The other waits until the activity is started and
        // then runs the first load with the saved bundle.
        lifecycleScope.launch { StartedLifecycleCollector(this@BaseItemListActivity).collectWhenStarted() }
        lifecycleScope.launchWhenStarted { InitialLoadCoroutine(this@BaseItemListActivity, bundle).run() }
    }

    /**
     * Does nothing here. It runs on a background thread and is open so subclasses can react to ad
     * requests.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    open fun onShowAds(showAds: AdsShowRequest) {
    }

    /**
     * Runs after a fulltext reward or unlock. Removing the sticky event keeps it from firing again
     * on the next resume. The chip becomes checkable, shows the usual-search label without an
     * icon, gets ClickHandler code 1, and the UI state becomes ActiveState.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun fulltextRewardedSuccess(event: FulltextUnlockedEvent) {
        AppLogger.log("BaseItemListActivity", DeferredMessageAction.fulltextRewardedSuccess)
        AppUtils.getEventBus().removeStickyEvent(FulltextUnlockedEvent::class.java)
        filterFulltext.isCheckable = true
        filterFulltext.text = getString(R.string.usual_search)
        filterFulltext.isChipIconVisible = false
        filterFulltext.chipIcon = null
        filterFulltext.setOnClickListener(ClickHandler(1, this))
        viewModel.uiState.update {
            it.copy(filterFulltext = ActiveState)
        }
    }

    /**
     * Opens DetailActivity for the item_id in the event and takes down any loading bar shown while
     * navigating. The sticky event is removed first so it is handled once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun launchDetailById(event: DetailIdEvent) {
        AppLogger.log("BaseItemListActivity", DeferredMessageAction.startDetailThreadName)
        AppLogger.log("BaseItemListActivity", DeferredMessageAction.startDetailThreadNameAlt)
        AppUtils.getEventBus().removeStickyEvent(DetailIdEvent::class.java)
        val intent = Intent(this, DetailActivity::class.java)
        intent.putExtra("item_id", event.itemId)
        startActivity(intent)
        removeLoadingBar()
    }

    /**
     * Same as launchDetailById, but the detail screen gets a url extra.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun launchDetailByUrl(event: StartDetailEvent) {
        AppLogger.log("BaseItemListActivity", DeferredMessageAction.startDetailThreadName)
        AppLogger.log("BaseItemListActivity", DeferredMessageAction.startDetailThreadNameAlt)
        AppUtils.getEventBus().removeStickyEvent(StartDetailEvent::class.java)
        val intent = Intent(this, DetailActivity::class.java)
        intent.putExtra("url", event.url)
        startActivity(intent)
        removeLoadingBar()
    }

    /**
     * The sticky event is removed before routing, so a link opens once even if the activity
     * resumes again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun launchFromLink(event: LinkEvent) {
        AppUtils.getEventBus().removeStickyEvent(LinkEvent::class.java)
        // External links open through AppUtils.openUrl, web pages and videos in InAppBrowser, and
        // anything else goes to DetailActivity.
        when (event.type) {
            ItemRef.EXTERNAL_LINK -> AppUtils.openUrl(this, event.url)
            ItemRef.WEB_PAGE, ItemRef.VIDEO_LINK -> {
                val browser = InAppBrowser(this)
                // A flag that starts true and is shared with RewardedFlagCallback, so the callback
                // can change it across several calls.
                val firstCall = Ref.BooleanRef()
                firstCall.element = true
                // Any StaticData.theme other than 0 opens the browser in its dark theme.
                browser.setDarkTheme(StaticData.theme != 0)
                browser.setCallback(RewardedFlagCallback(firstCall, this, browser))
                browser.open(event.url)
            }
            else -> {
                val intent = Intent(this, DetailActivity::class.java)
                intent.putExtra("url", event.url)
                startActivity(intent)
            }
        }
        removeLoadingBar()
    }

    /**
     * Opens the URL in a DetailFragment inside detail_fragment_container and adds the change to
     * the back stack, so back removes the fragment before reaching the activity's own back
     * handling.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onClickUrl(event: OpenLinkEvent) {
        val bundle = Bundle()
        bundle.putString("url", event.url)
        val detailFragment = DetailFragment()
        detailFragment.arguments = bundle
        val supportFragmentManager = supportFragmentManager
        supportFragmentManager.beginTransaction()
            .replace(R.id.detail_fragment_container, detailFragment)
            .addToBackStack("DetailFragment")
            .commit()
    }

    /**
     * Title choice: the event's text if it has any, otherwise by drawer item, with the main title
     * as the default. Premium appends a bold suffix. For example, favorites with ads disabled
     * renders "Favorites <b>(Premium)</b>" through Html.fromHtml, so markup in titleText is
     * interpreted too.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onChangeToolboxTitle(event: ToolboxTitleEvent) {
        var title = getResources().getString(R.string.actionbar_main)
        if (!TextUtils.isEmpty(event.titleText)) {
            title = event.titleText
        } else if (1L == selectedMenuItemId) {
            title = getString(R.string.actionbar_favorites)
        } else if (2L == selectedMenuItemId) {
            title = getString(R.string.actionbar_history)
        } else if (100L == selectedMenuItemId) {
            title = getString(R.string.actionbar_watch_later)
        }
        val toolbarTitleText =
            title + if (PreferencesHelper.isAdsDisabled(this)) " <b>(Premium)</b>" else ""

        toolbarTitleView?.text = Html.fromHtml(toolbarTitleText)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun refreshWatchLater(event: WatchLaterChangedEvent) {
        AppLogger.log("BaseItemListActivity", DeferredMessageAction.refreshWatchLater)
        // Any change to watch later reloads loader 0 with no filter.
        supportLoaderManager.restartLoader(0, Bundle(), this)
    }

    /**
     * Shows a confirm dialog only for history (2) or watch later (100); for other ids the sticky
     * event is still removed and nothing is shown. The positive button deletes through
     * DeleteRecordsDialogListener codes 2 and 3, and the negative buttons use ClosingClickListener
     * codes 4 and 5.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun showDialogClearHistory(event: ClearListEvent) {
        AppUtils.getEventBus().removeStickyEvent(ClearListEvent::class.java)
        val selectedMenuItemValue = selectedMenuItemId
        if (2L == selectedMenuItemValue) {
            val builder = androidx.appcompat.app.AlertDialog.Builder(this)
            builder.setMessage(R.string.history_dialog_title_message).setTitle(R.string.history_dialog_title)
            builder.setPositiveButton(R.string.ok, DeleteRecordsDialogListener(this, 2))
            builder.setNegativeButton(R.string.cancel, ClosingClickListener(4))
            builder.setCancelable(false)
            val create = builder.create()
            create.show()
            // The message view is looked up after show, so links in the message text can be
            // tapped.
            val textView = create.findViewById<View>(android.R.id.message) as TextView?
            textView?.movementMethod = LinkMovementMethod.getInstance()
            return
        }
        if (100L == selectedMenuItemValue) {
            val builder = androidx.appcompat.app.AlertDialog.Builder(this)
            builder.setMessage(R.string.watch_later_dialog_title_message)
                .setTitle(R.string.watch_later_dialog_title)
            builder.setPositiveButton(R.string.ok, DeleteRecordsDialogListener(this, 3))
            builder.setNegativeButton(R.string.cancel, ClosingClickListener(5))
            builder.setCancelable(false)
            val create = builder.create()
            create.show()
            val textView = create.findViewById<View>(android.R.id.message) as TextView?
            textView?.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Delivered on a background thread. launchWhenResumed moves the dialog work into the lifecycle
     * scope and holds it until the activity is resumed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    fun showDialogExportImport(event: ExportImportEvent) {
        AppUtils.getEventBus().removeStickyEvent(ExportImportEvent::class.java)
        lifecycleScope.launchWhenResumed { ExportDialogCoroutine(this@BaseItemListActivity)() }
    }

    /**
     * Span count is (screen width minus the minimum-base dimension) divided by
     * AppPreferences.gridColumns, using integer division. For example, 1080 px wide, a 60 px base
     * and gridColumns 255 give 1020 / 255 = 4 spans. gridColumns must not be 0, and the result
     * must be at least 1, which GridLayoutManager requires.
     */
    fun switchToGridLayout() {
        val recyclerView_var = recyclerView
        if (recyclerView_var != null && recyclerView_var.layoutManager !is GridLayoutManager) {
            val res = recyclerView_var.resources
            val intrinsicDimensionMinBase =
                res.getDimensionPixelSize(R.dimen.item_list_grid_item_intrinsic_dimension_min_base)
            val displayMetricsWidthPixels = recyclerView_var.resources.displayMetrics.widthPixels
            val maxBarWidth = displayMetricsWidthPixels - intrinsicDimensionMinBase
            val gridColumns = AppPreferences.gridColumns
            val maxBarHeight = maxBarWidth / gridColumns
            recyclerView_var.layoutManager = GridLayoutManager(this, maxBarHeight)
            // Marks the adapter as grid, then drops the first item decoration, which is the
            // divider switchToListLayout adds.
            adapter?.isDirty = true
            if (recyclerView_var.itemDecorationCount > 0) {
                recyclerView_var.removeItemDecorationAt(0)
            }
        }
    }

    fun switchToListLayout() {
        val recyclerView_var = recyclerView
        // Switches only away from a grid or from no layout yet. The divider is added only when
        // there is no decoration, so repeated switches don't stack dividers.
        if (recyclerView_var != null && recyclerView_var.layoutManager.let { it == null || it is GridLayoutManager }) {
            // The adapter is told it is in list mode before the new layout manager binds rows.
            adapter?.isDirty = false
            recyclerView_var.layoutManager = LinearLayoutManager(this)
            if (recyclerView_var.itemDecorationCount == 0) {
                val d = DividerItemDecoration(
                    recyclerView_var.context,
                    (recyclerView_var.layoutManager as LinearLayoutManager).orientation
                )
                recyclerView_var.addItemDecoration(d)
            }
        }
    }

    /**
     * A search intent expands the search view and loads results at once, without the 300 ms
     * debounce. Any other intent reads the drawer selection from "selected_menu_item", defaulting
     * to 0, and reloads with a null bundle, which means no filter.
     */
    final override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (Intent.ACTION_SEARCH == intent.action) {
            val query = intent.getStringExtra(SearchManager.QUERY)
            searchMenuItem?.expandActionView()
            searchView?.setQuery(query, false)
            val bundle = viewModel.buildSearchArgs(query)
            supportLoaderManager.restartLoader(0, bundle, this)
            return
        }
        selectedMenuItemId = intent.getLongExtra("selected_menu_item", 0)
        supportLoaderManager.restartLoader(0, null, this)
    }

    final override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 0) {
            // Request code 0 counts as granted only with exactly one result equal to 0, which is
            // PackageManager.PERMISSION_GRANTED.
            if (grantResults.size == 1 && grantResults[0] == 0) {
                Toast.makeText(this, getString(R.string.permission_granted), Toast.LENGTH_SHORT).show()
                val intent = getIntent()
                // Reuses this activity's own intent and points it at another component by class
                // name before starting it.
                intent?.setClassName(
                    "com.example.dictionary",
                    "com.example.dictionary.ml.search.images.ScannerOnlineActivity"
                )
                try {
                    startActivity(intent)
                } catch (e: Throwable) {
                    AppLogger.error("BaseItemListActivity", e, DeferredMessageAction.startScannerFailed)
                    // Crashlytics calls are wrapped separately, so a failure there still logs both
                    // exceptions through AppLogger before the error is reported.
                    try {
                        if (!TextUtils.isEmpty("failed startScannerOnline")) {
                            FirebaseCrashlytics.getInstance().log("failed startScannerOnline")
                        }
                        FirebaseCrashlytics.getInstance().recordException(e)
                    } catch (e2: Throwable) {
                        AppLogger.logException(e)
                        AppLogger.logException(e2)
                    }
                    ErrorReporter.report(this, e)
                }
            } else {
                Toast.makeText(this, getString(R.string.permission_denied), Toast.LENGTH_SHORT).show()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    final override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // A missing key gives an empty query rather than null, and item 0, the main list.
        searchQuery = savedInstanceState.getString(searchStringKey, "")
        selectedMenuItemId = savedInstanceState.getLong(menuItemIdKey, 0)
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        AppLogger.log("BaseItemListActivity", LogLabelSupplier.SAVE_STATE)
        // Drawer selection state of the slider and its adapter extensions
        drawerView?.saveInstanceState(outState)
        outState.putString(searchStringKey, searchQuery)
        outState.putLong(menuItemIdKey, selectedMenuItemId)
        super.onSaveInstanceState(outState)
    }

    final override fun attachBaseContext(base: Context) {
        // The context is wrapped with LocaleHelper before super, so resources resolve in the
        // chosen locale. SplitCompat.installActivity makes resources from installed split modules
        // available to this activity.
        super.attachBaseContext(LocaleHelper.onAttach(base))
        SplitCompat.installActivity(this)
    }

    /**
     * Drops view, adapter and listener references and detaches the scroll, index and query
     * listeners, so callbacks no longer reach the destroyed activity through these fields.
     */
    override fun onDestroy() {
        super.onDestroy()
        toolbar = null
        adapter = null
        recyclerView?.clearOnScrollListeners()
        recyclerView = null
        sideIndexView?.setOnItemClickListener(null)
        sideIndexView = null
        searchMenuItem = null
        searchView?.setOnQueryTextListener(null)
        searchView = null
        drawerView = null
        toolbarTitleView = null
    }

    companion object {
        const val DEFAULT_SORT_MODE = 0

        /**
         * Switches to the main dispatcher and then calls openCategory with the info and the
         * activity.
         */
        @JvmStatic
        suspend fun loadCategoryInfo(owner: BaseItemListActivity, info: CategoryInfo): Any? =
            withContext(Dispatchers.Main) { openCategory(info, owner) }

        @JvmStatic
        fun showLoadingBar(activity: BaseItemListActivity): Unit = with(activity) {
            // At most one bar exists. It is centered inside a full-screen FrameLayout laid over
            // the content.
            if (loadingBar != null) return
            val progressBar = ProgressBar(this).also { loadingBar = it }
            val params = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            params.gravity = Gravity.CENTER
            progressBar.layoutParams = params
            val frameLayout = FrameLayout(this)
            // Adds the bar stored in the field, which is the same object as progressBar, to the
            // wrapper frame.
            frameLayout.addView(loadingBar)
            addContentView(
                frameLayout,
                FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            )
        }
    }
}
