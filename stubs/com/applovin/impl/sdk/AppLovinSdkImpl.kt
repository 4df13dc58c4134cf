// Stand-in for AppLovin SDK internals (obfuscated names): the SDK never starts here, so these
// callbacks have nothing to act on.
package com.applovin.impl.sdk

import android.adservices.topics.GetTopicsRequest
import android.app.Activity
import android.view.View
import com.applovin.impl.u9
import com.applovin.sdk.AppLovinBidTokenCollectionListener
import com.applovin.sdk.AppLovinSdkInitializationConfiguration

class AppLovinAdServiceImpl {
    companion object {
        @JvmStatic
        fun a(service: AppLovinAdServiceImpl?, ad: u9?) {}
    }
}

class o_2 {
    interface b

    companion object {
        @JvmStatic
        fun a(target: o_2, listener: b, value: Any?, headers: Map<String, String>) {}
    }
}

class g_2 {
    companion object {
        @JvmStatic
        fun j(target: g_2?, view: View?) {}
    }
}

class j_2 {
    companion object {
        @JvmStatic
        fun d(target: j_2?, activity: Activity?) {}

        @JvmStatic
        fun c(target: j_2?, value: String?) {}
    }
}

class k_2 {
    companion object {
        @JvmStatic
        fun t(sdk: k_2?, configuration: AppLovinSdkInitializationConfiguration?) {}
    }
}

class l_2 {
    companion object {
        @JvmStatic
        fun a(target: l_2?, listener: AppLovinBidTokenCollectionListener?) {}
    }
}

class m_2 {
    companion object {
        @JvmStatic
        fun a(target: m_2?, listener: AppLovinBidTokenCollectionListener?) {}
    }
}

class q_2 {
    companion object {
        @JvmStatic
        fun a(target: q_2?, value: Long?) {}
    }
}

class w_2 {
    companion object {
        @JvmStatic
        fun e(target: w_2?, request: GetTopicsRequest?) {}

        @JvmStatic
        fun c(target: w_2?, value: String?) {}

        @JvmStatic
        fun d(target: w_2?, topics: List<*>?) {}
    }
}
