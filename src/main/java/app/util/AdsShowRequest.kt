package app.util

/** Bus event asking a screen to show its ads; [placement] tells where the request came from. */
class AdsShowRequest(val placement: String)

/** The detail screens' show-ads event, named so by GalleryActivity. */
typealias AdsShowEvent = utils.ShowAdsEvent
