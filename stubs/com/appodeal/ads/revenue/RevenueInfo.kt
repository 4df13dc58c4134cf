// Stand-in for Appodeal's revenue models: the impression revenue and its precision.
package com.appodeal.ads.revenue

enum class RevenuePrecision { EXACT, ESTIMATED, PUBLISHER_DEFINED, UNDEFINED }

class RevenueInfo(
    val networkName: String,
    val demandSource: String,
    val adUnitName: String,
    val placement: String,
    val placementId: Int,
    val revenue: Double,
    val revenuePrecision: String,
    val adType: Int,
    val adTypeString: String
)
