package app.fulltext.install

import app.strings.StringFormatter

/**
 * Сообщение лога о ходе загрузки: "DOWNLOADING total - ..." с числом загруженных байт.
 */
class DownloadProgressMessage(
    private val totalBytes: Int,
    private val bytesDownloaded: Int
) : () -> Any {
    /**
     * With totalBytes 1000 and bytesDownloaded 250, the prefix is "DOWNLOADING 1000 - ".
     */
    override fun invoke(): Any =
        StringFormatter.format(
            StringBuilder("DOWNLOADING ").append(totalBytes).append(" - "),
            " ",
            bytesDownloaded
        )
}
