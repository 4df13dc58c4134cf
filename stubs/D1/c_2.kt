// Stand-in for an Appodeal load callback (R8-renamed): holds its loader.
package D1

class c_2(@JvmField val c: Any?)
