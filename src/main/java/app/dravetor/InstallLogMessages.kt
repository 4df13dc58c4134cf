package app.dravetor

/**
 * Log messages carrying a number: the database version check and the install referrer setup result.
 */
class InstallLogMessages(
    private val value: Int,
    private val kind: Int
) : Function0<String> {
    /**
     * Kind 0 compares against the fixed version 10, the same threshold the upgrade checks use; any
     * other kind is the referrer result.
     */
    override fun invoke(): String {
        return when (kind) {
            0 -> {
                val version = 10
                "dbVersion = $value, DATABASE_VERSION=$version"
            }
            else -> "onInstallReferrerSetupFinished $value"
        }
    }
}
