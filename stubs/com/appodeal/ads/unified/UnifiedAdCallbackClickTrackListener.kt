// Stand-in for Appodeal's click tracking listener.
package com.appodeal.ads.unified

interface UnifiedAdCallbackClickTrackListener {
    fun onTrackError()
}
