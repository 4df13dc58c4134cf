// Stand-in for FastAdapter's click listener of an event hook: the app creates no hook, so it has nothing to hand the click to.
package listeners

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HookClickListener(val viewHolder: RecyclerView.ViewHolder, val hook: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {}
}
