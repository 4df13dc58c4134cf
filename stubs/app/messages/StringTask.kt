// Stand-in for a library's text task (R8-merged); nothing schedules one here.
package app.messages

class StringTask {
    companion object {
        @JvmStatic
        fun complete(task: StringTask?) {}

        @JvmStatic
        fun handle(task: StringTask?, text: String?) {}
    }
}
