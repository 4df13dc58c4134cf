package app.prepare

import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.ui.splashscreen.FirstPrepare
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The launcher's start-up step: install the databases when needed, else open the app. */
class PrepareLaunchCoroutine(private val activity: FirstPrepare) {
    suspend fun run() {
        val installBase = RepoItems.needInstallOrUpgradeBase()
        val installFts = installBase && RepoItems.needInstallFts()
        withContext(Dispatchers.Main) {
            if (installBase) activity.startInstall(installFts) else activity.openMain()
        }
    }
}
