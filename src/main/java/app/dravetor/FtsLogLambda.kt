package app.dravetor

import app.strings.StringFormatter as StringConcat
import app.util.AppUtils
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import java.io.File
import kotlin.jvm.internal.Lambda

class FtsLogLambda(
    val owner: PreviewLinkSheet,
    val index: Int
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = when (index) {
        0 -> "start initFTS - name: ${owner.ftsName()}"
        1 -> "end installOrUpgradeFts  file:${owner.DB_PATH}/${owner.ftsName()} all files: ${owner.describeFiles(owner.DB_PATH)}"
        2 -> "needInstallFts ${File(owner.DB_PATH, owner.ftsName()).exists()} || ${PreferencesHelper.isAdsDisabled(AppUtils.getAppContext())}"
        3 -> "start openFTS - name:${owner.ftsName()}"
        else -> StringConcat.concatThree("openFTS - name:", owner.ftsName(), ",  m_fts?.close() failed")
    }
}
