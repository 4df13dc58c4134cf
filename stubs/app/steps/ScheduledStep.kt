// Stand-in for a serial executor's queued task (renamed).
package app.steps

class ScheduledStep(source: app.common.SerialTask) : app.common.ScheduledRun(source)
