// Stand-in for a serial executor's enqueue request (renamed).
package app.tasks

class ActionTask(@JvmField val source: app.common.SerialTask)
