// Stand-in for Appodeal's consent regulator event: consent info was updated.
package com.appodeal.ads.regulator

class f_2 : g_2()
