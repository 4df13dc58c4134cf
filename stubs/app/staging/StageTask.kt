// Stand-in for a serial executor's enqueue request (renamed).
package app.staging

class StageTask(@JvmField val source: app.common.SerialTask)
