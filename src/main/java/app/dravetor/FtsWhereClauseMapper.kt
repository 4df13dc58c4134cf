package app.dravetor

/**
 * Maps a name either to itself or to a case-insensitive LIKE condition on the Name column.
 */
class FtsWhereClauseMapper(
    private val mode: Int
) : Function1<String, String> {
    override fun invoke(name: String): String {
        // Any mode other than 0 builds LIKE with doubled quotes, e.g. O'Neil gives lowerStr(Name)
        // like '%o''neil%'.
        return when (mode) {
            0 -> name
            else -> "lowerStr(Name) like '%${name.lowercase().replace("'", "''")}%'"
        }
    }

    companion object {
        val IDENTITY = FtsWhereClauseMapper(0)
        val LOWER_LIKE = FtsWhereClauseMapper(1)
    }
}
