package utils

/** The "show ads" event of the article screen. */
typealias ShowAdsEvent = app.util.AdsShowRequest
