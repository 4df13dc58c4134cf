package app.dravetor

import app.util.AppUtils
import util.DetailIdEvent
import app.util.ResourceTask

/**
 * Kinds 5 and 7 schedule work and return Unit. Every other kind returns a message string, and any
 * kind outside 0..7 gives the readRawTextFile one.
 */
class LogMessage(private val id: Int, private val kind: Int) : Function0<Any> {
    // Without arguments: the readRawTextFile message for a fixed raw resource.
    constructor() : this(2131820547, 8)

    override fun invoke(): Any {
        val result: Any = when (kind) {
            0 -> {
                val str1 = "copyFTSFromZipFile(ProcessNotify) ftsid="
                "$str1${this.id}"
            }
            1 -> {
                val str2 = "installOrUpgradeFts ftsId="
                "$str2${this.id}"
            }
            2 -> {
                // This value is fixed here, not read from BuildConfig. With id 7 the text is
                // "upgradeFTS dbVersion=7, BuildConfig.DATABASE_VERSION=10".
                val version = 10
                val str3 = "upgradeFTS dbVersion="
                "$str3${this.id}, BuildConfig.DATABASE_VERSION=$version"
            }
            3 -> {
                val str5 = "upgradeV7 id="
                "$str5${this.id}"
            }
            4 -> {
                val str7 = "showErrorDialog featureForReward: "
                "$str7${this.id}"
            }
            5 -> {
                val appUtilsInstance = AppUtils.getDefaultInstance()
                val resourceTask = ResourceTask(this.id)
                appUtilsInstance.createScheduler(resourceTask)
                Unit
            }
            6 -> {
                val str9 = "startDetail "
                "$str9${this.id}"
            }
            7 -> {
                val appUtilsInstance2 = AppUtils.getDefaultInstance()
                val resourceAction = DetailIdEvent(this.id)
                appUtilsInstance2.createScheduler(resourceAction)
                Unit
            }
            else -> {
                val str11 = "readRawTextFile resId="
                "$str11${this.id}"
            }
        }
        return result
    }
}
