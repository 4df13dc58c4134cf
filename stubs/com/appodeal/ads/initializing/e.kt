// Stand-in for Appodeal's network registry types: the registry interface, the known networks and their entries.
package com.appodeal.ads.initializing

import com.appodeal.ads.AdNetwork
import com.appodeal.ads.modules.common.internal.adtype.AdType

interface e {
    fun a(networkName: String): AdNetwork?
    fun b(type: AdType?): Set<d>
}

enum class g_2(@JvmField val b: String, @JvmField val c: String)

class b(@JvmField val a: g_2, @JvmField val e: Lazy<List<AdType>>, @JvmField val f: Lazy<AdNetwork>) {
    @JvmField val d: MutableSet<AdType> = HashSet()
}

data class d(val name: String, val adapterVersion: String, val version: String)
