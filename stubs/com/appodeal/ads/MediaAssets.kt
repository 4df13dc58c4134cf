// Stand-in for Appodeal's native ad media assets.
package com.appodeal.ads

class MediaAssets {
    var icon: Any? = null
    var mainImage: Any? = null
    var video: Any? = null
}
