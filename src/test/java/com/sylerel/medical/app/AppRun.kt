package com.sylerel.medical.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import app.common.SplitInstallHolder
import app.detail.DetailViewModel
import app.dravetor.DbInstaller
import app.remoteconfig.RemoteConfigLoader
import app.util3.BillingClient
import app.util.AppUtils
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.billingrepo.BillingRepository
import com.sylerel.medical.app.billingrepo.localbilling.LocalBillingDb
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.data.unzip.UnzipAndCopyDatabaseService
import com.sylerel.medical.app.ui.common.LocaleHelper
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import com.sylerel.medical.app.ui.splashscreen.FirstPrepare
import kotlinx.coroutines.Job
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Drives the app under Robolectric the way the device would: launcher, unpack service, main list. */
object AppRun {
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    /**
     * Robolectric gives each test a new application and data folders but keeps the classes, so the
     * app's singletons are reset here to what a new process would have. Call it before each test.
     */
    fun freshProcess() {
        // The earlier onCreate's work (the config load) ends first, so that it writes nothing after the reset.
        val work = MyApplication.instance.applicationScope.coroutineContext[Job]!!
        waitFor { work.children.none() }
        DbInstaller.instance?.close()
        DbInstaller.instance = null
        LocalBillingDb.instance?.close()
        LocalBillingDb.instance = null
        BillingRepository::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        RemoteConfigLoader.instance = null
        (SplitInstallHolder.splitInstallManager.value.installedModules as MutableSet<String>).clear()
        BillingClient.setTestPurchases(emptyList())
        StaticData.isLoaded = false
        StaticData.isSettingsChangeNeedRestartApp = false
        StaticData.lang = "en"
        StaticData.theme = 0
        StaticData.fontSize = 16f
        DetailViewModel.lastTime = 0L
        DetailViewModel.lastInterstitialTime = 0L
        PreferencesHelper::class.java.declaredFields.filter { it.type == Boolean::class.javaPrimitiveType }
            .forEach { it.isAccessible = true; it.setBoolean(null, false) }
        val bus = AppUtils.getEventBus()
        val subscribers = org.greenrobot.eventbus.EventBus::class.java.getDeclaredField("typesBySubscriber")
            .apply { isAccessible = true }.get(bus) as Map<*, *>
        subscribers.keys.toList().forEach { bus.unregister(it) }
        bus.removeAllStickyEvents()
        MyApplication.context = LocaleHelper.onAttach(RuntimeEnvironment.getApplication())
        // AppCompat keeps the activities' delegates and the night mode; theme 0 is the light one.
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
            .get(null) as MutableCollection<*>).clear()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        // Robolectric ran the application's onCreate before this reset; a new process runs it over them.
        RuntimeEnvironment.getApplication().onCreate()
    }

    /** Idles the main looper until [done] holds, letting background work (Dispatchers.IO) finish. */
    fun waitFor(timeoutMs: Long = 20_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs every service start request that is waiting, as the system would. */
    fun runStartedServices(): Int {
        var count = 0
        while (true) {
            val intent = app.nextStartedService ?: return count
            Robolectric.buildIntentService(UnzipAndCopyDatabaseService::class.java, intent).create().handleIntent().destroy()
            count++
        }
    }

    /** Starts the launcher; returns the main screen it opens and how many install runs it took. */
    fun start(launch: Intent? = null): Pair<ItemsListActivity, Int> {
        val first = Robolectric.buildActivity(FirstPrepare::class.java, launch).setup()
        var installs = 0
        var next: Intent? = null
        waitFor {
            installs += runStartedServices()
            next = app.nextStartedActivity
            next != null
        }
        first.pause().stop().destroy()
        val main = Robolectric.buildActivity(ItemsListActivity::class.java, next).setup()
        waitFor(done = { true })
        return main.get() to installs
    }

    fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The first text view under [view] that shows [text]. */
    fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
