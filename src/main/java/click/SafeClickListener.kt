package click

import android.os.SystemClock
import android.view.View

/**
 * Passes a click on only when at least intervalMs have passed since the last one passed on.
 */
class SafeClickListener(private val intervalMs: Int, private val onSafeClick: (View) -> Unit) : View.OnClickListener {
    private var lastClickTime = -intervalMs.toLong()

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < intervalMs) return
        lastClickTime = now
        onSafeClick(v)
    }
}
