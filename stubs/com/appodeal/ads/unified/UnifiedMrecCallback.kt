// Stand-in for Appodeal's MREC callback of a network adapter: what the adapter reports to the SDK.
package com.appodeal.ads.unified

import com.appodeal.ads.networking.LoadingError

interface UnifiedMrecCallback {
    fun onAdClicked()
    fun printError(message: String, code: Int)
    fun onAdLoadFailed(error: LoadingError)
}
