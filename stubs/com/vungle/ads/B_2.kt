// Stand-in for Vungle internals: an ad whose impression is never tracked here.
package com.vungle.ads

import android.view.View

class B_2 {
    companion object {
        @JvmStatic
        fun a(ad: B_2, view: View?) {}
    }
}
