package app.fulltext.install

import app.dravetor.FlowProgress

/**
 * Index 0 logs the pending count; every other index logs timestamp and retry count.
 */
class InstallLogMessage(private val installInfo: FlowProgress, private val variant: Int) : () -> String {

    override fun invoke(): String {
        return when (variant) {
            0 -> "startInstallFulltext error - ${installInfo.pendingCount}"
            1 -> "startInstallFulltext complete - ${installInfo.timestampMillis}, ${installInfo.retryCount}"
            else -> "startInstallFulltext process - ${installInfo.timestampMillis}, ${installInfo.retryCount}"
        }
    }
}
