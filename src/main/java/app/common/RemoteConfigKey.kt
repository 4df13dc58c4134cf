package app.common

/**
 * States of the search-by-name chip.
 */
sealed class RemoteConfigKey

object ArticleState : RemoteConfigKey()

object NameDisabledState : RemoteConfigKey()

/** Off was asked while full-text search is off; the collector turns it back on. */
object NameLockedState : RemoteConfigKey()
