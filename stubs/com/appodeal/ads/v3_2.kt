// Stand-in for Appodeal internals: the click tracker of a native ad (no ad SDK here).
package com.appodeal.ads

class v3_2
