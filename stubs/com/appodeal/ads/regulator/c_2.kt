// Stand-in for Appodeal's consent regulator event: the consent flow failed.
package com.appodeal.ads.regulator

import com.appodeal.consent.ConsentManagerError

class c_2(@JvmField val a: ConsentManagerError) : g_2()
