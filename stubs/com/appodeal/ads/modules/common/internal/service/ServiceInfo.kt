// Stand-in for Appodeal's service module info.
package com.appodeal.ads.modules.common.internal.service

class ServiceInfo(val buildVersion: String, val sdkVersion: String, val isInitialized: Boolean)
