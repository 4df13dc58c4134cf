/*
 * Supplies fixed full-text database log texts as lazy String producers, so a logger can take one
 * of them as its message lambda. Each companion instance fixes one index, and invoke maps that
 * index to its text.
 */
package app.dravetor

/**
 * Fixed log messages of the full-text database, selected by [messageIndex].
 */
class FtsLogMessages(
    private val messageIndex: Int
) : Function0<String> {
    override fun invoke(): String {
        // Any index not matched above falls to the last text, so index 11 and any larger or
        // negative value give the same message.
        return when (messageIndex) {
            0 -> "openFTS()"
            1 -> "end openFTS"
            2 -> "searchByName"
            3 -> "start upgradeFromPrev"
            4 -> "Can't get favorites from prev db"
            5 -> "addFavorite exception"
            6 -> "addWatchLaterByUrl exception"
            7 -> "addHistoryByUrl exception"
            8 -> "end upgradeFromPrev  m_database.close()"
            9 -> "end upgradeFromPrev"
            10 -> "start getVersionFTS"
            else -> "end getVersionFTS"
        }
    }

    /**
     * Each instance is built once and reused. Their indexes run 0 to 11 in the same order as the
     * branches of invoke.
     */
    companion object {
        val OPEN_FTS = FtsLogMessages(0)
        val END_OPEN_FTS = FtsLogMessages(1)
        val SEARCH_BY_NAME = FtsLogMessages(2)
        val START_UPGRADE = FtsLogMessages(3)
        val FAVORITES_READ_ERROR = FtsLogMessages(4)
        val FAVORITE_ADD_ERROR = FtsLogMessages(5)
        val WATCH_LATER_ADD_ERROR = FtsLogMessages(6)
        val HISTORY_ADD_ERROR = FtsLogMessages(7)
        val END_UPGRADE_CLOSE = FtsLogMessages(8)
        val END_UPGRADE = FtsLogMessages(9)
        val START_VERSION_CHECK = FtsLogMessages(10)
        val END_VERSION_CHECK = FtsLogMessages(11)
    }
}
