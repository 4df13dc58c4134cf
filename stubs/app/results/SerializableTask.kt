// Stand-in for a library's result task (R8-merged); nothing schedules one here.
package app.results

import java.io.Serializable

class SerializableTask {
    companion object {
        @JvmStatic
        fun deliver(task: SerializableTask?, value: Serializable?) {}
    }
}
