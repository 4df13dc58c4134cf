// Stand-in for Appodeal's ad network and its builder: no network adapters are bundled.
package com.appodeal.ads

open class AdNetwork(val name: String, val adapterVersion: String, val version: String)

abstract class AdNetworkBuilder
