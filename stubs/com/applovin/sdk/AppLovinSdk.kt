// Stand-in for AppLovin's SDK: never initialized here, so its listener is never called.
package com.applovin.sdk

class AppLovinSdk {
    interface SdkInitializationListener {
        fun onSdkInitialized(configuration: AppLovinSdkConfiguration?)
    }
}
