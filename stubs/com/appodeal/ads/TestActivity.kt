// Stand-in for Appodeal's test activity.
package com.appodeal.ads

import android.app.Activity

class TestActivity : Activity() {
    companion object {
        @JvmField
        var n: Any? = null
    }
}
