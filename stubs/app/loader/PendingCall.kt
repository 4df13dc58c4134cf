// Stand-in for a library's deferred call (renamed): an argument handed on later.
package app.loader

abstract class PendingCall(@JvmField val argument: Any?) {
    abstract fun deliver(argument: Any?)
}
