// Stand-in name (obfuscated a_2) for the FastAdapter expandable extension's collapse tally, as DeepLinkLambda
// reads it: b = items collapsed so far, c = the collapsed sections.
package com.unity3d.scar.adapter.common

class a_2 {
    var b: Int = 0
    var c: Any? = null
}
