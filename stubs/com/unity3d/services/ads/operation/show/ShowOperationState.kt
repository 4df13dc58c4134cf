// Stand-in for Unity Ads' show operation: no ad is shown here.
package com.unity3d.services.ads.operation.show

class ShowOperationState {
    companion object {
        @JvmStatic
        fun a(state: ShowOperationState?) {}
    }
}
