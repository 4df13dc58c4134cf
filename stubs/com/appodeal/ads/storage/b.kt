// Stand-in for Appodeal's key-value storage type.
package com.appodeal.ads.storage

enum class b { Default }
