// Stand-in for MRAID ad internals (renamed) that TaskRunnable runs; no ad loads here.
package pelvinor

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import java.util.concurrent.atomic.AtomicBoolean

class MraidController(@JvmField val mraidView: MraidView)

class MraidView(context: Context, @JvmField val bridge: Bridge, @JvmField val listener: Listener) : View(context) {
    interface Listener {
        fun onOpenBrowserIntention(view: MraidView, url: String?)
    }

    class Config(@JvmField val screenSize: Any?)

    interface Bridge {
        val config: Config
        fun setPlacement(placement: String?)
        fun setProperties(properties: Any)
        fun setScreenSize(size: Any?)
        fun setFeatures(features: Any?)
        fun evaluate(script: String?)
    }

    @JvmField
    val browserOpened = AtomicBoolean()
    @JvmField
    var clickUrl: String? = null
    @JvmField
    var pendingRunnable: Runnable? = null
    @JvmField
    var placement: String? = null
    @JvmField
    var properties: Any? = null
    @JvmField
    var features: Any? = null
    @JvmField
    var script: String? = null
}

/** Runs the task again once the view is about to be drawn. */
class ViewPreDrawListener(private val task: Runnable, private val view: View) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        view.viewTreeObserver.removeOnPreDrawListener(this)
        task.run()
        return true
    }
}
