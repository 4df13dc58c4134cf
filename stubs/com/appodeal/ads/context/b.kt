// Stand-in for Appodeal's context holder.
package com.appodeal.ads.context

class b
