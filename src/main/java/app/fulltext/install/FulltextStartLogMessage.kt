/*
 * Builds log text for the full-text download and install steps only when invoked, with one shared
 * instance per step.
 */
package app.fulltext.install

class FulltextStartLogMessage(private val value: Int) : () -> String {

    override fun invoke(): String {
        // Any value other than 0 or 1 gives the install-start text.
        return when (value) {
            0 -> "startDownloadFulltext start in viewModelScope installFeature(request)"
            1 -> "startDownloadFulltext splitInstallManager.startInstall(request)"
            else -> "startInstallFulltext start"
        }
    }

    companion object {
        val startDownloadLog = FulltextStartLogMessage(0)
        val requestInstallLog = FulltextStartLogMessage(1)
        val installStartLog = FulltextStartLogMessage(2)
    }
}
