// Stand-in for Vungle's impression listener.
package com.vungle.ads.internal

import android.view.View

interface H_2 {
    fun onImpression(view: View?)
}
