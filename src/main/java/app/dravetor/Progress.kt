package app.dravetor

/** One step of unpacking a database: [state] is 0 while running, 1 when done, -1 on error. */
class UnzipProgress(val isError: Boolean, val message: String, val progress: Int, val state: Int) {
    constructor(progress: Int, done: Boolean) : this(false, "", progress, if (done) 1 else 0)
}

/** Progress of the fulltext database install as the main screen shows it. */
class FlowProgress(
    val message: String = "",
    val isDone: Boolean = false,
    val downloaded: Long = 0,
    val total: Long = 0
)

/** Copy buffer for unpacking. */
object BufferSize {
    const val size = 64 * 1024
}

/** The lists that can be exported and imported. */
enum class ExportType { FAVORITES, WATCH_LATER, HISTORY }

/** A log text about [arg], built when the log is written. */
class ArgLambda(private val arg: Any?, private val kind: Int) : () -> Any {
    override fun invoke(): Any = if (kind == 2) "link = $arg" else "$arg"
}
