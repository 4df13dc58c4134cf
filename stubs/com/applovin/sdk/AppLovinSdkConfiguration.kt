// Stand-in for AppLovin's SDK configuration.
package com.applovin.sdk

class AppLovinSdkConfiguration
