// Stand-in for Appodeal's rewarded ad callback.
package com.appodeal.ads.unified

interface UnifiedRewardedCallback
