// Stand-in for Appodeal's native ad click callback: a = the ad object.
package com.appodeal.ads

class v3_2(@JvmField val a: Q_2)
