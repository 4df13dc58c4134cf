// Stand-in for AppLovin's messaging service: there are no subscribers, so nothing is delivered.
package com.applovin.impl.communicator

import com.applovin.communicator.AppLovinCommunicatorMessage

class MessagingServiceImpl {
    companion object {
        @JvmStatic
        fun c(message: AppLovinCommunicatorMessage?) {}
    }
}
