// Stand-in for Appodeal's native ad: its assets and click action.
package com.appodeal.ads.nativead

import com.appodeal.ads.unified.UnifiedNativeAd

class a_2(@JvmField val b: UnifiedNativeAd, @JvmField val d_3: Any?, @JvmField val f: () -> Unit, @JvmField val g: Any?)
