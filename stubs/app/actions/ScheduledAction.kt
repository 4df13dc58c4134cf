// Stand-in for a serial executor's queued task (renamed).
package app.actions

class ScheduledAction(source: app.common.SerialTask) : app.common.ScheduledRun(source)
