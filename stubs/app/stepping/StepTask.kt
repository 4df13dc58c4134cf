// Stand-in for a serial executor's enqueue request (renamed).
package app.stepping

class StepTask(@JvmField val source: app.common.SerialTask)
