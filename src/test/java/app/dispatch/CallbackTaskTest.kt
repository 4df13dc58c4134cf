/*
 * Plain JUnit test, run without Robolectric, of the interval switch that CallbackTask performs on
 * an EjectionTask's per-endpoint stats.
 */
package app.dispatch

import balancer.DetectionConfig
import balancer.EjectionTask
import balancer.EndpointStats
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.atomic.AtomicLong

class CallbackTaskTest {
    /** The detection timer hands the rules the calls counted in the interval that just ended. */
    @Test
    fun ejectionTimerKeepsTheEndedIntervalsCounts() {
        val task = EjectionTask()
        val stats = EndpointStats()
        // One endpoint entry, so the run has a single stats object to roll over.
        task.statsMap.entries["endpoint"] = stats
        (stats.currentCounter.primary as AtomicLong).set(3)
        (stats.currentCounter.extra as AtomicLong).set(2)
        CallbackTask(task, 19, DetectionConfig(), false).run()
        // The seeded 3 and 2 move to previousCounter unchanged, and the current counts start again
        // from 0.
        assertEquals(listOf(3L, 2L), listOf(stats.previousCounter.primary, stats.previousCounter.extra).map { (it as AtomicLong).get() })
        assertEquals(listOf(0L, 0L), listOf(stats.currentCounter.primary, stats.currentCounter.extra).map { (it as AtomicLong).get() })
    }
}
