// Stand-in for Appodeal's consent regulator states.
package com.appodeal.ads.regulator

enum class h_2 { e, b, f, c }
