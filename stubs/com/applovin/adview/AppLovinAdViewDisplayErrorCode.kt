// Stand-in for AppLovin's ad view display error codes.
package com.applovin.adview

enum class AppLovinAdViewDisplayErrorCode { UNSPECIFIED }
