/*
 * Builds log text about the database installer lazily, so paths and file listings are computed
 * only when invoke runs; kind picks the message.
 */
package app.dravetor

class InstallCheckMessage(private val installer: DbInstaller, private val kind: Int) : Function0<String> {
    override fun invoke(): String {
        return when (kind) {
            0 -> installer.DB_PATH.absolutePath
            1 -> "copyFromZipFile FileHelper.clearDirectory - ${installer.DB_PATH}"
            2 -> {
                val dir = installer.DB_PATH
                val fileName = DbInstaller.baseDbFileName
                // Kinds 2 and up list every file in DB_PATH to show what sits beside the missing
                // file. Any kind other than 0, 1 or 2 gets the FTS text.
                val listAllFiles = installer.listAllFiles(installer.DB_PATH)
                "needInstallOrUpgradeBase not find file:$dir/$fileName all files: $listAllFiles"
            }
            else -> {
                val dir = installer.DB_PATH
                val fileName = DbInstaller.ftsDbFileName
                val listAllFiles = installer.listAllFiles(installer.DB_PATH)
                "needInstallOrUpgradeFts not find file:$dir/$fileName all files: $listAllFiles"
            }
        }
    }
}
