// Stand-in for Appodeal's session holder of a request: e gives the sessions state.
package com.appodeal.ads

import com.appodeal.ads.utils.session.o_2

class J1_2(@JvmField val e: o_2.Sessions)
