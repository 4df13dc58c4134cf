// Stand-in for Appodeal's consent regulator event: consent info must be updated.
package com.appodeal.ads.regulator

class e : g_2()
