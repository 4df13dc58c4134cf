package app.fulltext.install

import app.dravetor.FlowProgress

/**
 * Index 0 logs the error message; every other index logs the downloaded and total sizes.
 */
class InstallLogMessage(private val installInfo: FlowProgress, private val variant: Int) : () -> String {

    override fun invoke(): String {
        return when (variant) {
            0 -> "startInstallFulltext error - ${installInfo.message}"
            1 -> "startInstallFulltext complete - ${installInfo.downloaded}, ${installInfo.total}"
            else -> "startInstallFulltext process - ${installInfo.downloaded}, ${installInfo.total}"
        }
    }
}
