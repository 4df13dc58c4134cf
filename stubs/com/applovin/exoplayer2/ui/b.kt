// Stand-in for AppLovin's bundled player UI (obfuscated): there is no player here.
package com.applovin.exoplayer2.ui

class b {
    companion object {
        @JvmStatic
        fun b(view: b?) {}
    }
}
