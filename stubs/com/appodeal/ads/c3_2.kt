// Stand-in for Appodeal internals: an ad request (no ad SDK here; nothing is requested).
package com.appodeal.ads

class c3_2
