// Stand-in for FastAdapter's long-click and touch listeners of an event hook: the app creates no hook, so they consume nothing.
package hooklisteners

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LongClickHookListener(val viewHolder: RecyclerView.ViewHolder, val hook: Any) : View.OnLongClickListener {
    override fun onLongClick(v: View) = false
}

class TouchHookListener(val viewHolder: RecyclerView.ViewHolder, val hook: Any) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent) = false
}
