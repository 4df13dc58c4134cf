// Stand-in for a library-internal holder of two values (obfuscated name).
package app.util3

class DispatchHolder(@JvmField var primary: Any?, @JvmField var extra: Any?)
