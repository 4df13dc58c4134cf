// Stand-in for Appodeal's shared regulator storage.
package com.appodeal.ads.regulator.shared

class b
