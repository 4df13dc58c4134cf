// Stand-in for BidMachine's ad controller: no ad renders, so clicks do nothing.
package io.bidmachine.rendering.internal.controller

import android.view.View
import io.bidmachine.rendering.internal.adform.a_2

class e {
    companion object {
        @JvmStatic
        fun b(form: a_2, view: View) {}
    }
}
