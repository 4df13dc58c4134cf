package app.fulltext.install

/**
 * States of the full-text search chip. FilterStateCollector draws each one.
 */
sealed class FeatureErrorBase

object ActiveState : FeatureErrorBase()

object IdleState : FeatureErrorBase()

/** The free searches are used up: the chip offers the rewarded unlock. */
object NotInstalledState : FeatureErrorBase()

/** Active while name search is off; the collector turns it back to active. */
object LockedActiveState : FeatureErrorBase()

object NoOpValue : FeatureErrorBase()

object UnavailableState : FeatureErrorBase()

object DownloadingState : FeatureErrorBase()

data class DownloadProgressState(val progress: Float) : FeatureErrorBase()

data class ExtractingState(val progress: Float) : FeatureErrorBase()

/** The full-text database is in place; the collector then switches search on or off. */
object DownloadCompleteState : FeatureErrorBase()
