package unzipstatus

/** Gets the progress of a database being unpacked. */
interface UnzipStatusListener {
    fun reportStep(progress: Int, nameStep: String)
}

/** Log texts of the unpack service. */
object UnzipLogMessage {
    val unzipStarted: () -> Any = { "unzip started" }
    val databaseUnzipped: () -> Any = { "database unzipped" }
    val unzipFinished: () -> Any = { "unzip finished" }
    val checkStarted: () -> Any = { "check started" }
    val checkFinished: () -> Any = { "check finished" }
    val serviceFinished: () -> Any = { "service finished" }
}

object ErrorLogMessage {
    val unzipFailed: () -> Any = { "unzip failed" }
    val integrityCheckFailed: () -> Any = { "integrity check failed" }
}
