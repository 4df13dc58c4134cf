// Stand-in for Google Mobile Ads (AdValue): the revenue of one paid event.
package com.google.android.gms.ads

class AdValue(val valueMicros: Long, val currencyCode: String)
