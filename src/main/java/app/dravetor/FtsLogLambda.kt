/*
 * Builds log text about the full-text database of an owning DbInstaller, with index choosing one
 * of five messages and any index outside 0..3 giving the close-failure text. Each message is built
 * only when invoke() runs, so the file checks and preference lookups cost nothing unless the
 * message is used.
 */
package app.dravetor

import app.strings.StringFormatter
import app.util.AppUtils
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import java.io.File
import kotlin.jvm.internal.Lambda

class FtsLogLambda(
    val owner: DbInstaller,
    val index: Int
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = when (index) {
        0 -> "start initFTS - name: ${DbInstaller.ftsDbFileName}"
        // listAllFiles runs at invocation, so the listing shows the directory as it is when the
        // message is built.
        1 -> "end installOrUpgradeFts  file:${owner.DB_PATH}/${DbInstaller.ftsDbFileName} all files: ${owner.listAllFiles(owner.DB_PATH)}"
        2 -> "needInstallFts ${File(owner.DB_PATH, DbInstaller.ftsDbFileName).exists()} || ${PreferencesHelper.isAdsDisabled(AppUtils.getAppContext())}"
        3 -> "start openFTS - name:${DbInstaller.ftsDbFileName}"
        else -> StringFormatter.concatThree("openFTS - name:", DbInstaller.ftsDbFileName, ",  m_fts?.close() failed")
    }
}
