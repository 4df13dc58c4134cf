// Stand-in for Appodeal's segments: the storage they read.
package com.appodeal.ads.segments

import com.appodeal.ads.storage.B_2

class b(@JvmField val a: B_2)
