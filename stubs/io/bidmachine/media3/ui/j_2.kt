// Stand-in for BidMachine's media3 player UI: no player runs, so clicks do nothing.
package io.bidmachine.media3.ui

import android.view.View

class j_2 {
    companion object {
        @JvmStatic
        fun b(target: j_2, view: View) {}
    }
}
