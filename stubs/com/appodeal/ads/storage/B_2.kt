// Stand-in for Appodeal's holder of the key-value storage.
package com.appodeal.ads.storage

class B_2(@JvmField val a: n_2)
