/*
 * Supplies log text, or performs a small action, picked by an integer kind through a no-argument
 * function. Most kinds return a fixed string, and several of these are prefixed with a detail
 * screen tag. Kinds 2 to 4 return Unit, and kinds 3 and 4 also have an effect each time they are
 * invoked. The companion keeps one shared instance per kind, plus named aliases for a few
 * lifecycle and palette messages.
 */
package app.detail

import app.events.ChangeEvent
import org.greenrobot.eventbus.EventBus
import app.strings.StringFormatter
import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper

/**
 * Kind 22 and any value outside 0 to 22 yield the same database failure message.
 */
internal class LogMessageSupplier(private val kind: Int) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> BaseDetailActivity.TAG + "onClickUrl - "
            1 -> BaseDetailActivity.TAG + "showPreviewLink - "
            // Kind 2 does nothing and returns Unit.
            2 -> Unit
            3 -> {
                // Each invocation calls turnOnPrintPdfForSession, so invoking kind 3 has a side
                // effect and yields no text.
                PreferencesHelper.turnOnPrintPdfForSession()
                Unit
            }
            4 -> {
                // A new ChangeEvent is posted to the default EventBus on every invocation, so
                // subscribers are notified once per call.
                EventBus.getDefault().post(ChangeEvent())
                Unit
            }
            5 -> "onResourceReady p.getVibrantSwatch()"
            6 -> "Palette.from(resource).generate"
            // Kinds 7 to 20 build their text through StringFormatter.withTag with
            // DetailActivity.TAG, while kinds 0 and 1 concatenate BaseDetailActivity.TAG directly.
            7 -> StringFormatter.withTag(DetailActivity.TAG, "   - onDestroy")
            8 -> StringFormatter.withTag(DetailActivity.TAG, "   - onPause")
            9 -> StringFormatter.withTag(DetailActivity.TAG, "   - onResume")
            10 -> StringFormatter.withTag(DetailActivity.TAG, "  - onShowAds launch")
            11 -> StringFormatter.withTag(DetailActivity.TAG, "  - onShowAds - adsFrame != null")
            12 -> StringFormatter.withTag(DetailActivity.TAG, "  - onShowAds - withContext(Dispatchers.Main)")
            13 -> StringFormatter.withTag(DetailActivity.TAG, "  - onShowAds - adsHelper != null")
            14 -> StringFormatter.withTag(DetailActivity.TAG, "  - onShowAds - adsHelper == null")
            15 -> StringFormatter.withTag(DetailActivity.TAG, "  - onShowAds finally")
            16 -> StringFormatter.withTag(DetailActivity.TAG, "  - onShowAdsFailed ")
            17 -> StringFormatter.withTag(DetailActivity.TAG, "  - onShowAdsFailed lifecycleScope launchWhenResumed")
            18 -> StringFormatter.withTag(DetailActivity.TAG, "  - onShowAdsFailed lifecycleScope finally")
            19 -> StringFormatter.withTag(DetailActivity.TAG, "  - onStart")
            20 -> StringFormatter.withTag(DetailActivity.TAG, "  - onStop")
            21 -> "onDestroyView"
            22 -> "Failed to load data from db"
            else -> "Failed to load data from db"
        }
    }

    // Shared instances, one per kind.
    companion object {
        val LOG_MESSAGE_0 = LogMessageSupplier(0)
        val LOG_MESSAGE_1 = LogMessageSupplier(1)
        val LOG_MESSAGE_2 = LogMessageSupplier(2)
        val LOG_MESSAGE_3 = LogMessageSupplier(3)
        val LOG_MESSAGE_4 = LogMessageSupplier(4)
        val LOG_MESSAGE_5 = LogMessageSupplier(5)
        val LOG_MESSAGE_6 = LogMessageSupplier(6)
        val LOG_MESSAGE_7 = LogMessageSupplier(7)
        val LOG_MESSAGE_8 = LogMessageSupplier(8)
        val LOG_MESSAGE_9 = LogMessageSupplier(9)
        val LOG_MESSAGE_10 = LogMessageSupplier(10)
        val LOG_MESSAGE_11 = LogMessageSupplier(11)
        val LOG_MESSAGE_12 = LogMessageSupplier(12)
        val LOG_MESSAGE_13 = LogMessageSupplier(13)
        val LOG_MESSAGE_14 = LogMessageSupplier(14)
        val LOG_MESSAGE_15 = LogMessageSupplier(15)
        val LOG_MESSAGE_16 = LogMessageSupplier(16)
        val LOG_MESSAGE_17 = LogMessageSupplier(17)
        val LOG_MESSAGE_18 = LogMessageSupplier(18)
        val LOG_MESSAGE_19 = LogMessageSupplier(19)
        val LOG_MESSAGE_20 = LogMessageSupplier(20)
        val LOG_MESSAGE_21 = LogMessageSupplier(21)
        val LOG_MESSAGE_22 = LogMessageSupplier(22)
        /**
         * LOG_MESSAGE_23 has no branch of its own and gets the else text.
         */
        val LOG_MESSAGE_23 = LogMessageSupplier(23)
        /**
         * These aliases point at the same instances rather than new ones; for example,
         * onPauseMessage is LOG_MESSAGE_8 and yields the onPause text.
         */
        val onDestroyMessage = LOG_MESSAGE_7
        val onPauseMessage = LOG_MESSAGE_8
        val onResumeMessage = LOG_MESSAGE_9
        val onStartMessage = LOG_MESSAGE_19
        val onStopMessage = LOG_MESSAGE_20
        val paletteError = LOG_MESSAGE_6
    }
}
