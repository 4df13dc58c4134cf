// Stand-in for AppLovin's communicator message.
package com.applovin.communicator

class AppLovinCommunicatorMessage
