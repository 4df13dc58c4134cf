/*
 * Robolectric tests of the in-app review path. The first forces the review flag on, taps rate on
 * the about screen, and expects the review failure to be logged and a fallback ACTION_VIEW screen
 * to start. The second hands a FakeReviewManager task's result to AdNetworkRegistry and expects
 * the waiting continuation to receive the ReviewInfo.
 */
package app.dispatch

import android.content.Intent
import android.view.View
import app.remoteconfig.RemoteConfigLoader
import app.util.AppUtils
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.testing.FakeReviewManager
import com.sylerel.medical.app.AppRun
import com.sylerel.medical.app.R
import com.sylerel.medical.app.ui.aboutscreen.AboutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

@RunWith(RobolectricTestRunner::class)
class InAppReviewTest {
    @Before
    fun setUp() = AppRun.freshProcess()

    @Test
    fun rateAsksPlayForTheReviewAndWithoutThePlayStoreOpensTheStorePage() {
        val config = AppUtils.getApp().getConfig()
        // Waits for the remote config to finish loading, seen when its reward config is no longer
        // the default instance, before the flag is set.
        AppRun.waitFor { config.rewardByEnterAppConfig !== RemoteConfigLoader.defaultRewardConfig }
        // As a served rate_dialog_is_new_in_app_review = true would set it.
        RemoteConfigLoader::class.java.getDeclaredField("rateDialogIsNewInAppReview").apply { isAccessible = true }.setBoolean(config, true)
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        about.findViewById<View>(R.id.rateImageView).performClick()
        // peek leaves the intent queued, so the next line can still take it.
        AppRun.waitFor { shadowOf(about).peekNextStartedActivity() != null }
        assertEquals(Intent.ACTION_VIEW, shadowOf(about).nextStartedActivity.action)
        val logs = ShadowLog.getLogsForTag("RateWorker").map { it.msg }
        // The failure message lists every RateWorker log; -1 is the error code the review
        // exception carries here.
        assertTrue(logs.toString(), logs.contains("initInAppReviewInfo: can't get reviewInfo. ReviewException: -1"))
    }

    @Test
    fun reviewInfoFromPlayReachesTheWaitingRequest() {
        var answer: Result<ReviewInfo?>? = null
        FakeReviewManager(RuntimeEnvironment.getApplication()).requestReviewFlow()
            .addOnCompleteListener(AdNetworkRegistry(Continuation<ReviewInfo?>(EmptyCoroutineContext) { answer = it }, 0))
        AppRun.waitFor { answer != null }
        assertTrue(answer!!.getOrThrow() is ReviewInfo)
    }
}
