// Stand-in for Appodeal's AdMob adapter network: maps AdMob load error codes to Appodeal's.
package com.appodeal.ads.adapters.admob.unified

import com.appodeal.ads.networking.LoadingError
import com.google.android.gms.ads.LoadAdError

object UnifiedAdmobNetwork {
    fun mapError(error: LoadAdError): LoadingError = when (error.code) {
        1 -> LoadingError.IncorrectAdunit
        3 -> LoadingError.NoFill
        else -> LoadingError.InternalError
    }
}
