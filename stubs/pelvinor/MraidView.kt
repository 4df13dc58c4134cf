// Stand-in for the MRAID ad view of the bundled ad SDK (and its controller and JS bridge): ads load
// nothing here, so the bridge runs no script.
package pelvinor

import android.content.Context
import android.view.View
import java.util.concurrent.atomic.AtomicBoolean

class MraidController(val mraidView: MraidView)

class MraidView(context: Context, val listener: Listener) : View(context) {
    val browserOpened = AtomicBoolean()
    var clickUrl: String? = null
    var pendingRunnable: Runnable? = null
    val bridge = Bridge()
    var placement: String? = null
    var properties: String? = null
    var features: String? = null
    var script = ""

    fun interface Listener {
        fun onOpenBrowserIntention(view: MraidView, url: String?)
    }

    class Bridge {
        val config = Config()

        fun setPlacement(placement: String?) {}
        fun setProperties(properties: String) {}
        fun setScreenSize(size: Any?) {}
        fun setFeatures(features: String?) {}
        fun evaluate(script: String) {}
    }

    class Config {
        var screenSize: Any? = null
    }
}
