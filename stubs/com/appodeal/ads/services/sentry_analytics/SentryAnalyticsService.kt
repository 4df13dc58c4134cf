// Stand-in for Appodeal's Sentry analytics service: whether lifecycle breadcrumbs are dropped.
package com.appodeal.ads.services.sentry_analytics

class SentryAnalyticsService {
    @JvmField
    var b_3 = false
}
