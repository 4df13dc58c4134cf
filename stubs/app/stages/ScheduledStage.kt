// Stand-in for a serial executor's queued task (renamed).
package app.stages

class ScheduledStage(source: app.common.SerialTask) : app.common.ScheduledRun(source)
