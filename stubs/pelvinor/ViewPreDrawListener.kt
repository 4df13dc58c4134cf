// Stand-in for the bundled ad SDK's "views ready" pre-draw listener: counts its view as ready on
// the view's first draw.
package pelvinor

import android.view.View
import android.view.ViewTreeObserver
import app.layout.ViewsReadyWaiter
import app.tasks.TaskRunnable

class ViewPreDrawListener(private val task: TaskRunnable, private val view: View) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        view.viewTreeObserver.removeOnPreDrawListener(this)
        val waiter = task.payload as ViewsReadyWaiter
        waiter.remaining--
        if (waiter.remaining == 0) {
            (waiter.onReady as Runnable?)?.run()
            waiter.onReady = null
        }
        return true
    }
}
