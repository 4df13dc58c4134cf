// Stand-in for an ad SDK helper (renamed) that waits until its views are laid out.
package app.layout

import android.view.View

class ViewsReadyWaiter(@JvmField val views: Array<View>, @JvmField var onReady: Runnable?) {
    @JvmField
    var remaining = views.size
}
