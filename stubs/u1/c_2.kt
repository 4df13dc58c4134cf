// Stand-in name for MaterialDrawer's drawer item (obfuscated u1.c_2), as the app's drawer reads it:
// a = identifier, b_3 = isSelected. Implemented by the thin item classes over the real library.
package u1

interface c_2 {
    var a: Long
    val b_3: Boolean
}
