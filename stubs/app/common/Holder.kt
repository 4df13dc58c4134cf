// Stand-in for a serial executor's state (renamed), which also holds a pressed link: owner, subject and current item.
package app.common

import java.util.ArrayDeque
import java.util.concurrent.Executor

class Holder(@JvmField val owner: Any?, @JvmField val subject: Any?) {
    @JvmField
    var item: Any? = null

    /** Runs the next queued task on the owner executor. */
    fun processNext() {
        val next = (subject as ArrayDeque<*>).poll()
        item = next
        if (next != null) (owner as Executor).execute(next as Runnable)
    }
}

/** A task for the serial executor d. */
class SerialTask(@JvmField val d: Holder, private val task: Runnable) : Runnable {
    override fun run() = task.run()
}

/** Runs its task, then the executor's next one. */
open class ScheduledRun(private val source: SerialTask) : Runnable {
    lateinit var queue: Holder

    override fun run() {
        try {
            source.run()
        } finally {
            queue.processNext()
        }
    }
}
