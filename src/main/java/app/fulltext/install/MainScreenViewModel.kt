/*
 * Holds the main screen's search state as a MutableStateFlow of MainScreenUiState, with a name
 * filter and a fulltext filter that click listeners toggle and that buildSearchArgs turns into
 * loader arguments. It also drives installation of the fulltext feature: construction launches an
 * install check, the fulltext download runs on the IO dispatcher, and installFeature turns
 * SplitInstallManager's task callbacks into a suspend call. The heavier steps are delegated to
 * separate coroutine classes that receive this view model.
 */
package app.fulltext.install

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.ArticleState
import app.common.NameDisabledState
import app.common.NameLockedState
import app.common.RemoteConfigKey
import logging.AppLogger
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode
import com.sylerel.medical.app.data.models.CategoryInfo
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class MainScreenViewModel : ViewModel() {
    val tag = "MainScreenViewModel"
    val uiState = MutableStateFlow(
        MainScreenUiState(
            PreferencesHelper.countFulltextSearch,
            true,
            ArticleState,
            IdleState
        )
    )
    /**
     * Same object as uiState, not a read-only view, so holders of exposedState can also change the
     * state.
     */
    val exposedState = uiState
    var prevSearchState = PrevSearchState()
    var currentCategory = CategoryInfo(0, "")
    var isSearching = false
    var isNameFocused = false
    var searchFocused = false
    /**
     * Must be set before installFeature runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var splitInstallManager: SplitInstallManager
    var startMode = if (StaticData.getStartedTab() == 0) 0 else 1
    var fulltextDownloadSessionId: Int? = null

    /**
     * The check starts as soon as the view model is created, on a background dispatcher, and is
     * cancelled along with viewModelScope.
     */
    init {
        viewModelScope.launch(Dispatchers.Default) {
            installCheck()
        }
    }

    /**
     * Maps a SplitInstallErrorCode value to a fixed English text; any unlisted code, such as 42,
     * yields Unknown error code: 42.
     */
    fun errorMessage(errorCode: Int): String = when (errorCode) {
        SplitInstallErrorCode.NO_ERROR -> "No error"
        SplitInstallErrorCode.ACTIVE_SESSIONS_LIMIT_EXCEEDED -> "Active sessions limit exceeded"
        SplitInstallErrorCode.MODULE_UNAVAILABLE -> "Module unavailable"
        SplitInstallErrorCode.INVALID_REQUEST -> "Invalid request"
        SplitInstallErrorCode.SESSION_NOT_FOUND -> "Session not found"
        SplitInstallErrorCode.API_NOT_AVAILABLE -> "API not available"
        SplitInstallErrorCode.NETWORK_ERROR -> "Network error"
        SplitInstallErrorCode.ACCESS_DENIED -> "Access denied"
        SplitInstallErrorCode.INCOMPATIBLE_WITH_EXISTING_SESSION -> "Incompatible with existing session"
        -9 -> "Service died (deprecated)"
        SplitInstallErrorCode.INSUFFICIENT_STORAGE -> "Insufficient storage"
        SplitInstallErrorCode.PLAY_STORE_NOT_FOUND -> "Play Store not found"
        SplitInstallErrorCode.APP_NOT_OWNED -> "App not owned"
        SplitInstallErrorCode.INTERNAL_ERROR -> "Internal error"
        SplitInstallErrorCode.SPLITCOMPAT_VERIFICATION_ERROR -> "SplitCompat verification error"
        SplitInstallErrorCode.SPLITCOMPAT_EMULATION_ERROR -> "SplitCompat emulation error"
        SplitInstallErrorCode.SPLITCOMPAT_COPY_ERROR -> "SplitCompat copy error"
        else -> "Unknown error code: $errorCode"
    }

    /**
     * Suspends until the startInstall task completes: success resumes with the install session id,
     * and failure rethrows its exception in the caller. suspendCoroutine does not react to
     * cancellation, so a cancelled caller still waits for the task.
     */
    suspend fun installFeature(request: SplitInstallRequest): Int =
        suspendCoroutine { cont ->
            val manager = this.splitInstallManager
            manager.startInstall(request)
                .addOnSuccessListener { sessionId -> cont.resume(sessionId) }
                .addOnFailureListener { exception -> cont.resumeWithException(exception) }
        }

    // Switches the fulltext filter; turning it on needs an active fulltext search or a positive search count
    fun resetSearchState() {
        // update may re-run this lambda on contention, so the preference reads can happen more
        // than once. The name filter decides the result from ActiveState: IdleState while
        // it is ArticleState, otherwise LockedActiveState.
        uiState.update { state ->
            val resetFulltext = when (state.filterFulltext) {
                is ActiveState -> if (state.filterName is ArticleState) IdleState else LockedActiveState
                is IdleState, is NotInstalledState, is DownloadCompleteState -> if (PreferencesHelper.isFulltextSearchActive() || PreferencesHelper.countFulltextSearch > 0) ActiveState else NotInstalledState
                is LockedActiveState -> ActiveState
                else -> state.filterFulltext
            }
            // Example: with fulltext IdleState and a stored count of 2, the filter becomes
            // ActiveState; with no active search and a count of 0, it becomes NotInstalledState.
            // Other states, such as a DownloadFeatureError, are kept.
            state.copy(filterFulltext = resetFulltext)
        }
    }

    // Switches the search-by-name filter
    fun clearSearchByName() {
        // ArticleState becomes NameDisabledState while fulltext is ActiveState and NameLockedState
        // otherwise, and both of those return to ArticleState. The when has no else, so it
        // compiles only while these three cover every RemoteConfigKey.
        uiState.update { state ->
            val newNameState: RemoteConfigKey = when (state.filterName) {
                is ArticleState -> {
                    if (state.filterFulltext is ActiveState) {
                        NameDisabledState
                    } else {
                        NameLockedState
                    }
                }
                is NameDisabledState, is NameLockedState -> ArticleState
            }
            state.copy(filterName = newNameState)
        }
    }

    fun buildSearchArgs(searchString: String?): Bundle {
        // These keys are the ones fromBundle reads back into PrevSearchState. Flags are put only
        // when true, so an absent key means false; for example, name NameLockedState with fulltext
        // IdleState yields just filter and search_by_name.
        val args = Bundle().apply { putString("filter", searchString) }
        uiState.value.filterName.let { nameFilter: RemoteConfigKey ->
            if (nameFilter is ArticleState || nameFilter == NameLockedState)
                args.putBoolean("search_by_name", true)
        }
        uiState.value.filterFulltext.let { fulltextFilter: FeatureErrorBase ->
            if (fulltextFilter is ActiveState || fulltextFilter == LockedActiveState)
                args.putBoolean("search_by_fulltext", true)
        }
        return args
    }

    /**
     * ActionClickListener type 0 later reads this message back from the DownloadFeatureError.
     */
    fun showError(msg: String) {
        uiState.update { currentState: MainScreenUiState ->
            currentState.copy(filterFulltext = DownloadFeatureError(msg))
        }
    }

    fun reloadData() {
        // Also serves as the retry path of the download error dialog, through
        // DeleteRecordsDialogListener type 1; it returns at once while the download runs on the IO
        // dispatcher.
        AppLogger.log(tag, DeferredMessageAction.downloadFulltextStart)
        viewModelScope.launch(Dispatchers.IO) { startFulltextDownload() }
    }

    /**
     * Each of these wraps this view model in a coroutine helper and runs it in the caller's
     * coroutine.
     */
    suspend fun installCheck() = FulltextInstallCheckCoroutine(this).run()

    suspend fun startFulltextDownload() = StartFulltextDownloadCoroutine(this).run()

    suspend fun setFulltextInstalled(installed: Boolean) = SetFulltextInstalledCoroutine(this, installed).run()
}
