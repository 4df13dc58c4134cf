// Stand-in for Vungle's platform info: there is no app set id here.
package com.vungle.ads.internal.platform

import com.google.android.gms.appset.AppSetIdInfo

class b {
    companion object {
        @JvmStatic
        fun b(platform: b, info: AppSetIdInfo) {}
    }
}
