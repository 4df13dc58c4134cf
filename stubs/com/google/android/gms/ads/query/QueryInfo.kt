// Stand-in for Google Mobile Ads (QueryInfo): only passed around as a type.
package com.google.android.gms.ads.query

class QueryInfo
