// Stand-in for BidMachine's media3 player UI: no player runs, so clicks do nothing.
package io.bidmachine.media3.ui

import android.view.View

class F_2 {
    companion object {
        @JvmStatic
        fun c(target: F_2, view: View) {}
    }
}
