// Stand-in for Appodeal's native ad container view.
package com.appodeal.ads.nativead

import android.content.Context
import android.widget.FrameLayout

class d(context: Context) : FrameLayout(context)
