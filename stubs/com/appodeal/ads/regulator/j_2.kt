// Stand-in for Appodeal's consent regulator final state.
package com.appodeal.ads.regulator

enum class j_2 { a }
