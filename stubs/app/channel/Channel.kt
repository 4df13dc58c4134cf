// Stand-in for gRPC channel internals (renamed) that TaskRunnable runs; no channel is ever built.
package app.channel

import com.google.common.base.Stopwatch
import java.io.Flushable
import java.util.concurrent.Executor
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService

class DrainTask(@JvmField val target: Target) {
    interface Target {
        fun drain()
    }
}

class FlushTask(@JvmField val target: Flushable)

class ClearTask(@JvmField val buffer: MutableCollection<*>)

class ChannelRunnable(@JvmField val owner: Any?)

class ChannelImpl(@JvmField val tracker: Tracker, @JvmField val controller: Controller) {
    interface Tracker {
        fun reset()
    }

    interface Controller {
        fun resume()
    }

    @JvmField
    var scheduledTask: Any? = null
    @JvmField
    var active = false

    companion object {
        @JvmField
        val SHUTDOWN_STATUS = app.status.ShutdownStatus.CLOSED.withMessage("Channel shutdown invoked")
    }
}

class ChannelHandle(@JvmField val owner: Owner) {
    class Owner(@JvmField val executor: Executor)
}

/** Runs task once the deadline has passed, rescheduling itself while time is left. */
class Rescheduler(
    @JvmField val task: Runnable,
    @JvmField val scheduler: ScheduledExecutorService,
    @JvmField val stopwatch: Stopwatch,
    @JvmField val deadlineNanos: Long,
) {
    /**
     * In this stub the class only holds these fields and schedules nothing, unlike gRPC's
     * Rescheduler, which itself schedules, reschedules and runs the task.
     */
    @JvmField
    var enabled = false
    @JvmField
    var future: Future<*>? = null
}

class RetryStream(@JvmField val sink: Sink) {
    interface Sink {
        fun flushPending()
    }

    @JvmField
    var closed = false
    var committed: Any? = null
        private set

    fun commit(substream: Any?) {
        committed = substream
    }

    companion object {
        @JvmField
        val NO_OP = Any()
    }
}

class StreamTask(@JvmField val parent: Parent, @JvmField val substream: Any?) {
    class Parent(@JvmField val stream: RetryStream)
}
