// Stand-in for the Play Store's split-install service (com.android.vending), which Play feature
// delivery's SplitInstallManagerFactory binds to: no Play Store here. The on-demand module's content
// (raw/fts) ships in the base APK, so an install walks its session through the states of a download,
// one main-thread message each, and then counts the module as installed.
package com.android.vending

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus

class SplitInstallService : SplitInstallManager {
    private val handler = Handler(Looper.getMainLooper())
    private val listeners = java.util.concurrent.CopyOnWriteArraySet<SplitInstallStateUpdatedListener>()
    private val installed = java.util.concurrent.CopyOnWriteArraySet<String>()
    private var lastSessionId = 0

    override fun startInstall(request: SplitInstallRequest): Task<Int> {
        val modules = request.moduleNames
        if (installed.containsAll(modules)) return Tasks.forResult(0)
        val sessionId = ++lastSessionId
        // Byte counts are made up: a total of 1048576, reported as 0 for PENDING, 524288 for
        // DOWNLOADING and the full total from DOWNLOADED on; nothing is fetched, unlike a real
        // download.
        val total = 1L shl 20
        listOf(
            SplitInstallSessionStatus.PENDING, SplitInstallSessionStatus.DOWNLOADING, SplitInstallSessionStatus.DOWNLOADED,
            SplitInstallSessionStatus.INSTALLING, SplitInstallSessionStatus.INSTALLED,
        ).forEachIndexed { step, status ->
            handler.postDelayed({
                if (status == SplitInstallSessionStatus.INSTALLED) installed += modules
                val state = SplitInstallSessionState.create(sessionId, status, 0, total * minOf(step, 2) / 2, total, modules, emptyList())
                listeners.forEach { it.onStateUpdate(state) }
            }, 100L * (step + 1))
        }
        return Tasks.forResult(sessionId)
    }

    override fun registerListener(listener: SplitInstallStateUpdatedListener) { listeners += listener }

    override fun unregisterListener(listener: SplitInstallStateUpdatedListener) { listeners -= listener }

    /**
     * Always empty here, even while a session's updates are still queued, whereas the real manager
     * lists its active sessions.
     */
    override fun getSessionStates(): Task<List<SplitInstallSessionState>> = Tasks.forResult(emptyList())

    override fun getInstalledModules(): Set<String> = installed

    override fun getInstalledLanguages(): Set<String> = emptySet()

    // Sessions here never need the user's confirmation.
    override fun startConfirmationDialogForResult(state: SplitInstallSessionState, activity: Activity, requestCode: Int) = false

    override fun startConfirmationDialogForResult(state: SplitInstallSessionState, launcher: androidx.activity.result.ActivityResultLauncher<androidx.activity.result.IntentSenderRequest>) = false

    override fun startConfirmationDialogForResult(state: SplitInstallSessionState, starter: com.google.android.play.core.common.IntentSenderForResultStarter, requestCode: Int) = false

    /**
     * These calls throw in this stub, where the real manager cancels a session, reads its state or
     * schedules deferred installs.
     */
    override fun cancelInstall(sessionId: Int): Task<Void> = throw UnsupportedOperationException()
    override fun getSessionState(sessionId: Int): Task<SplitInstallSessionState> = throw UnsupportedOperationException()
    override fun deferredInstall(moduleNames: List<String>): Task<Void> = throw UnsupportedOperationException()
    override fun deferredUninstall(moduleNames: List<String>): Task<Void> = throw UnsupportedOperationException()
    override fun deferredLanguageInstall(languages: List<java.util.Locale>): Task<Void> = throw UnsupportedOperationException()
    override fun deferredLanguageUninstall(languages: List<java.util.Locale>): Task<Void> = throw UnsupportedOperationException()
    override fun zza(listener: SplitInstallStateUpdatedListener) = throw UnsupportedOperationException()
    override fun zzb(listener: SplitInstallStateUpdatedListener) = throw UnsupportedOperationException()
}
