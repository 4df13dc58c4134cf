// Stand-in for Unity Ads' store bridge: there is no store listener here.
package com.unity3d.services.store.core.api

object Store {
    @JvmStatic
    fun a(operationId: Int?, result: String?) {}
}
