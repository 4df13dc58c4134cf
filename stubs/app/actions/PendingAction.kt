// Stand-in for a library's deferred action (R8-merged); nothing schedules one here.
package app.actions

class PendingAction {
    companion object {
        @JvmStatic
        fun perform(action: PendingAction?) {}
    }
}
