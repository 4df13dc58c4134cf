/*
 * Dispatches on index to one of many zero-argument actions, each casting the single arg to the
 * type that branch expects, so an arg of the wrong type for the chosen index throws
 * ClassCastException. Some branches only build log strings. Others post link events to the app
 * event bus or launch coroutines on a lifecycle scope. The rest build Appodeal analytics
 * parameters, create an overlay view, or read and seed persisted audience and session data. The
 * else branch reads first-launch data, the current session and a saved session list from key-value
 * storage, and creates a new session with a fresh UUID. It hands the resulting state to a
 * coroutine on Dispatchers.IO and returns that state in a MutableStateFlow.
 */
package app.dravetor

import android.content.Context
import android.content.pm.PackageInfo
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.os.SystemClock
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import app.detail.DetailFragment
import app.detail.LinkInfo
import app.detail.PreviewLinkSheet
import app.detail.ShowStatusLambda
import app.fulltext.install.MainScreenViewModel
import app.links.DeepLinkMap
import app.strings.StringFormatter
import app.ui.ResumeLambda
import app.util.AdsShowRequest
import app.util.OpenLinkEvent
import app.util.AppUtils
import util.LinkEvent
import app.util.PreviewActionInfo
import com.appodeal.ads.Appodeal
import com.appodeal.ads.analytics.models.GeneralParams
import com.appodeal.ads.d1_2
import com.appodeal.ads.ext.asList
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.l2_2
import com.appodeal.ads.u3_2
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.sylerel.medical.app.ads.adsnetworks.base.RewardItem
import com.sylerel.medical.app.data.models.CategoryInfo
import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import java.io.File
import java.util.Random
import java.util.UUID
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class IndexedLambda(
    val arg: Any?,
    val index: Int
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        // Computed on every call, but only branch 22 and the else branch read it, passing it to
        // each c(...) lookup so they all read the same store.
        val storageType = com.appodeal.ads.storage.b.Default
        return when (index) {
            // String concatenation uses File.toString(), so the message carries the file's path.
            0 -> "deleteOldDatabase " + (arg as File)
            1 -> "onUserEarnedReward ${arg as RewardItem}"
            2 -> "link = ${arg as DeepLinkMap}"
            3 -> {
                // Re-posts the open-link request as a LinkEvent with the item reference and URL,
                // and whatever subscribes to LinkEvent on the bus reacts; arg.url compiles because
                // the cast above smart-casts arg.
                AppUtils.getEventBus().post(LinkEvent(
                    (arg as OpenLinkEvent).itemRef,
                    arg.url
                ))
                // Side-effect branches return Unit so invoke() still yields a value for its Any?
                // result.
                Unit
            }
            // the merged suspend lambda classes are handed to the coroutine builders as suspend blocks
            4 -> {
                (arg as DetailFragment).lifecycleScope.launch(
                    block = ResumeLambda(2, null)
                )
                Unit
            }
            5 -> StringFormatter.concat("showPreviewLink error parse `fun:open_video/`: ", (arg as PreviewActionInfo).link)
            // launchWhenResumed holds the block until the activity is at least RESUMED, unlike
            // branch 4, which starts at once in the fragment's scope.
            6 -> {
                (arg as DetailActivity).lifecycleScope.launchWhenResumed(
                    ResumeLambda(2, null)
                )
                Unit
            }
            // ShowStatusLambda is created and invoked inside the launched coroutine, so it runs
            // only while the sheet's lifecycle scope is active.
            7 -> {
                (arg as PreviewLinkSheet).lifecycleScope.launch { ShowStatusLambda()() }
                Unit
            }
            8 -> "goInCategory ${(arg as CategoryInfo).id}"
            // Same posting as branch 3, but the item reference and URL come from a LinkInfo.
            9 -> {
                AppUtils.getEventBus().post(LinkEvent(
                    (arg as LinkInfo).itemRef,
                    arg.url
                ))
                Unit
            }
            10 -> StringFormatter.concat("onShowAds: ", (arg as AdsShowRequest).placement)
            // concatInt takes the split-install error code first and the prefix text second.
            11 -> StringFormatter.concatInt((arg as SplitInstallSessionState).errorCode(), "FAILED ")
            12 -> "installFeature addOnSuccessListener " + (arg as Int)
            13 -> "startDownloadFulltext sessionId=${
                    (arg as MainScreenViewModel).fulltextDownloadSessionId
                }"
            // View counterpart of branch 6: the scope comes from the view and the block waits for
            // the resumed state.
            14 -> {
                com.appodeal.ads.adapters.admobmediation.customevent.AppHelpers.viewLifecycleScope(arg as View)
                    .launchWhenResumed(ResumeLambda(2, null))
                Unit
            }
            15 -> StringFormatter.concatInt(
                (arg as ReviewException).errorCode,
                "initInAppReviewInfo: can't get reviewInfo. ReviewException: "
            )
            16 -> com.appodeal.ads.context.a_2(arg as com.appodeal.ads.context.b)
            17 -> {
                // Without a Context no package info can be read, and the triple falls back to two
                // nulls and version code 0.
                val context: Context? = com.appodeal.ads.context.h_2.b.a.b
                val packageInfo: PackageInfo? =
                    if (context != null) com.appodeal.ads.utils.app.c_2.g.getPackageInfo(context) else null
                val appInfo: Triple<String?, String?, Int> = if (packageInfo != null) {
                    Triple(packageInfo.packageName, packageInfo.versionName, packageInfo.versionCode)
                } else {
                    Triple(null, null, 0)
                }
                val (packageName, versionName, versionCode) = appInfo
                val session = com.appodeal.ads.utils.session.o_2.b.a.e()
                val ifa = com.appodeal.ads.z0_2.f.id
                // Each session field falls back to 0L or the text "null" when no session exists,
                // so the parameters can still be built before any session starts.
                val sessionTimestamp = session?.b?.a ?: 0L
                val sessionUuid = session?.b?.b_3 ?: "null"
                // Adds current.f to the elapsed-realtime time since current.h, or adds nothing
                // when h is 0; for example, f = 5000 with h set 2000 ms ago gives 7000.
                val sessionUptime = if (session != null) {
                    val current = session.b
                    (if (current.h == 0L) 0L else SystemClock.elapsedRealtime() - current.h) + current.f
                } else {
                    0L
                }
                val sessionStartMono = session?.b?.d ?: 0L
                // Same running interval as above, but added to session.a.c instead of current.f.
                val appUptime = if (session != null) {
                    val current = session.b
                    session.a.c + (if (current.h == 0L) 0L else SystemClock.elapsedRealtime() - current.h)
                } else {
                    0L
                }
                val sessionsDuration = session?.a() ?: 0L
                // Arguments are positional, so their order must match the GeneralParams
                // constructor; missing package name and version name are sent as the text "null".
                GeneralParams(
                    ifa,
                    sessionTimestamp,
                    sessionUuid,
                    sessionUptime,
                    sessionStartMono,
                    appUptime,
                    sessionsDuration,
                    packageName ?: "null",
                    versionName ?: "null",
                    versionCode,
                    Appodeal.getSegmentId()
                )
            }
            18 -> {
                (arg as u3_2).invoke()
                Unit
            }
            19 -> {
                val nativeAd = arg as com.appodeal.ads.nativead.a_2
                d1_2(nativeAd, nativeAd.b, nativeAd.d_3, nativeAd.f, nativeAd.g)
            }
            20 -> {
                val container = arg as com.appodeal.ads.nativead.d
                // -1 is MATCH_PARENT for both width and height, so the overlay fills the
                // container, inset on every side by the same margin.
                val view = RelativeLayout(container.context)
                val params = RelativeLayout.LayoutParams(-1, -1)
                val margin = com.appodeal.ads.nativead.e.a
                params.setMargins(margin, margin, margin, margin)
                view.layoutParams = params
                // Both states use the fully transparent ColorDrawable(0); the pressed entry is
                // added first because StateListDrawable picks the first match, and the empty state
                // set matches everything.
                val drawable = StateListDrawable()
                drawable.alpha = 100
                drawable.addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(0))
                drawable.addState(intArrayOf(), ColorDrawable(0))
                view.background = drawable
                // The view is attached to the container and also returned, so the caller gets the
                // added overlay.
                container.addView(view)
                view
            }
            21 -> com.appodeal.ads.regulator.shared.a_2(arg as com.appodeal.ads.regulator.shared.b)
            22 -> {
                val segments = arg as com.appodeal.ads.segments.b
                val storage = segments.a.a
                // -1 marks "not stored", since getInt returns the default for a missing key;
                // values written by this branch lie in 1..100, so they never clash with it.
                val stored = storage.c(storageType).getInt("part_of_audience", -1)
                val partOfAudience: Int? = if (stored == -1) null else stored
                if (partOfAudience != null) {
                    partOfAudience
                } else {
                    // first run: pick a value in 1..100 and persist it
                    val value = Random().nextInt(100) + 1
                    val keyValueStorage = segments.a.a
                    // The write runs in a coroutine launched on the scope from h(), so this branch
                    // returns the value without waiting for it to be stored.
                    keyValueStorage.h().launch(
                        block = com.appodeal.ads.storage.v_2(keyValueStorage, "part_of_audience", value, null)
                            as suspend CoroutineScope.() -> Unit
                    )
                    value
                }
            }
            // The coroutine name is added to the storage's context so that coroutines started in
            // this scope carry a readable name.
            23 -> CoroutineScope(
                (arg as com.appodeal.ads.storage.n_2).g() + CoroutineName("AdpKeyValueStorage")
            )
            else -> {
                val interactor = arg as com.appodeal.ads.utils.session.h_2
                val sessionStorage = interactor.c
                // The current value from interactor.d.c() must be a Number; it caps how many
                // earlier sessions are kept below.
                val maxSessions = (interactor.d.c().value as Number).toInt()
                val storageInteractor = sessionStorage.b_3 as l2_2
                val keyValueHolder = storageInteractor.b_3 as com.appodeal.ads.storage.B_2
                val launchStorage = keyValueHolder.a
                // contains is checked first because getLong needs a default, and an absent key is
                // what sends the code into the first-run branch.
                val firstLaunchTime: Long? =
                    if (!launchStorage.c(storageType).contains("first_ad_session_launch_time")) {
                        null
                    } else {
                        launchStorage.c(storageType).getLong("first_ad_session_launch_time", 0L)
                    }
                val appStorage = keyValueHolder.a
                val appSession = if (firstLaunchTime != null) {
                    val sessionId = appStorage.c(storageType).getLong("session_id", 0L).toInt()
                    val appUptime = appStorage.c(storageType).getLong("app_uptime", 0L)
                    val appUptimeMono = appStorage.c(storageType).getLong("app_uptime_m", 0L)
                    com.appodeal.ads.utils.session.a_2(appUptime, appUptimeMono, sessionId, firstLaunchTime)
                } else {
                    // First run: the launch time is stamped and the session id and both uptimes
                    // are zeroed in one batched edit, matching the a_2 built next.
                    val currentTimeMillis = System.currentTimeMillis()
                    appStorage.c(storageType).edit().putLong("first_ad_session_launch_time", currentTimeMillis)
                        .putLong("session_id", 0L).putLong("app_uptime", 0L).putLong("app_uptime_m", 0L).apply()
                    com.appodeal.ads.utils.session.a_2(0L, 0L, 0, currentTimeMillis)
                }
                // copy of the stored app session with the session id advanced by one
                val initialSession = com.appodeal.ads.utils.session.a_2.a(appSession, appSession.a + 1, 0L, 0L, 14)
                logInternal("SessionsInteractor", "Initial $initialSession")
                val sessionKeyValueHolder = storageInteractor.b_3 as com.appodeal.ads.storage.B_2
                val sessionStore = sessionKeyValueHolder.a
                // A blank stored uuid is treated like a missing one, so no current session is
                // restored.
                var sessionUuid: String? = sessionStore.c(storageType).getString("session_uuid", null)
                val storedSession: com.appodeal.ads.utils.session.d? = if (sessionUuid != null) {
                    if (sessionUuid.isBlank()) {
                        sessionUuid = null
                    }
                    if (sessionUuid != null) {
                        val sessionId = sessionStore.c(storageType).getLong("session_id", 0L).toInt()
                        val sessionStartTs = sessionStore.c(storageType).getLong("session_start_ts", 0L)
                        val sessionStartTsMono = sessionStore.c(storageType).getLong("session_start_ts_m", 0L)
                        val sessionUptime = sessionStore.c(storageType).getLong("session_uptime", 0L)
                        val sessionUptimeMono = sessionStore.c(storageType).getLong("session_uptime_m", 0L)
                        com.appodeal.ads.utils.session.d(
                            sessionId, sessionUuid, sessionStartTs, sessionStartTsMono,
                            sessionUptime, sessionUptimeMono, 0L, 0L, 0L
                        )
                    } else {
                        null
                    }
                } else {
                    null
                }
                val storedSessions: List<com.appodeal.ads.utils.session.d> =
                    if (storedSession != null) listOf(storedSession) else emptyList()
                // runCatching turns any exception while reading or parsing sessions_array into
                // null, and the saved list is then treated as empty.
                val savedSessions = runCatching {
                    val sessionsJson = sessionKeyValueHolder.a.c(storageType).getString("sessions_array", null)
                    val sessions = ArrayList<com.appodeal.ads.utils.session.d>()
                    for (item in JSONArray(sessionsJson).asList()) {
                        // Entries that l2_2.d cannot turn into a session come back null and are
                        // dropped.
                        val session = l2_2.d(item as JSONObject)
                        if (session != null) {
                            sessions.add(session)
                        }
                    }
                    logInternal("SessionStorageInteractor", "Sessions list retrieved: $sessions")
                    sessions
                }.getOrNull()
                // The restored current session comes first, then the saved ones, and take keeps at
                // most maxSessions; with one restored, four saved and maxSessions 3, the restored
                // one and the first two saved remain.
                val recentSessions = (storedSessions + (savedSessions ?: emptyList())).take(maxSessions)
                val currentTimeMillis = System.currentTimeMillis()
                val elapsedRealtime = SystemClock.elapsedRealtime()
                // A fresh UUID per call gives each invocation a distinct session, numbered with
                // the advanced id from initialSession.
                val newUuid = UUID.randomUUID().toString()
                val currentSession = com.appodeal.ads.utils.session.d(
                    initialSession.a, newUuid, currentTimeMillis,
                    elapsedRealtime, 0L, 0L, currentTimeMillis, elapsedRealtime, 0L
                )
                val sessionsState = com.appodeal.ads.utils.session.e(initialSession, currentSession, recentSessions)
                // The scope is created here and not kept, so the write runs on its own and the
                // state is returned without waiting for it.
                CoroutineScope(Dispatchers.IO + CoroutineName("ApdSessionsInteractor")).launch(
                    block = com.appodeal.ads.utils.session.v_2(sessionStorage, sessionsState, null)
                        as suspend CoroutineScope.() -> Unit
                )
                // The flow starts with the assembled state, so collectors receive it at once.
                MutableStateFlow(sessionsState)
            }
        }
    }
}
