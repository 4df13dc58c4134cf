// Stand-in for AppLovin's SDK initialization settings.
package com.applovin.sdk

class AppLovinSdkInitializationConfiguration
