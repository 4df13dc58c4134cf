// Stand-in for Unity Ads internals: the SDK never starts here, so no token is fetched.
package com.unity3d.services.ads

import com.unity3d.ads.IUnityAdsTokenListener

class UnityAdsImplementation {
    companion object {
        @JvmStatic
        fun a(listener: IUnityAdsTokenListener?) {}
    }
}
