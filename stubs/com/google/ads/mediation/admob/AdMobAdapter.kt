// Stand-in for the Google Mobile Ads AdMob adapter: only the key of its request extras.
package com.google.ads.mediation.admob

class AdMobAdapter
