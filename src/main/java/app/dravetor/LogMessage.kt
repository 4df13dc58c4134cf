/*
 * Turns an id and a kind into either a log string or an event-bus post, deferred until invoke is
 * called.
 */
package app.dravetor

import app.util.AppUtils
import util.DetailIdEvent
import app.util.ResourceTask

class LogMessage(private val id: Int, private val kind: Int) : Function0<Any> {
    // Without arguments: the readRawTextFile message for a fixed raw resource.
    constructor() : this(2131820547, 8)

    override fun invoke(): Any {
        // Kind 8, which the no-argument constructor uses, and any other unmatched kind give the
        // readRawTextFile text.
        return when (kind) {
            0 -> "copyFTSFromZipFile(ProcessNotify) ftsid=${this.id}"
            1 -> "installOrUpgradeFts ftsId=${this.id}"
            2 -> {
                val version = 10
                "upgradeFTS dbVersion=${this.id}, BuildConfig.DATABASE_VERSION=$version"
            }
            3 -> "upgradeV7 id=${this.id}"
            4 -> "showErrorDialog featureForReward: ${this.id}"
            5 -> {
                // Kinds 5 and 7 post an event carrying the id and return Unit, so a caller
                // expecting text gets Unit instead of a String.
                AppUtils.getEventBus().post(ResourceTask(this.id))
                Unit
            }
            6 -> "startDetail ${this.id}"
            7 -> {
                AppUtils.getEventBus().post(DetailIdEvent(this.id))
                Unit
            }
            else -> "readRawTextFile resId=${this.id}"
        }
    }
}
