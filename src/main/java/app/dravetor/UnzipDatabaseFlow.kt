package app.dravetor

import app.util.AppUtils
import com.github.luben.zstd.ZstdInputStream
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import logging.AppLogger

/**
 * Decompresses the bundled zstd full-text database from raw resources into the database folder,
 * reporting the progress as [UnzipProgress] values.
 */
fun unzipDatabaseFlow(helper: DbInstaller): Flow<UnzipProgress> = flow {

    try {
        AppUtils.ensureAppContext()
        val context = AppUtils.getAppContext()
        // The "fts" raw resource is looked up in this app's own package. If none is found,
        // getIdentifier returns 0, openRawResource
        // throws, and the outer catch emits the error progress.
        val resourceId = context.resources.getIdentifier(
            "fts", "raw",
            context.packageName
        )
        AppLogger.info("UNZIP") { "resId=$resourceId" }
        val inputStream = context.resources.openRawResource(resourceId)
        val outFile = File(helper.DB_PATH, DbInstaller.ftsDbFileName)
        val outputStream = try {
            FileOutputStream(outFile.absolutePath)
        } catch (ex: Exception) {
            inputStream.close()
            throw ex
        }
        try {
            // Progress 0 is emitted before any bytes are read.
            emit(UnzipProgress(0, false))

            val bufferSize = BufferSize.size
            val decompressor = ZstdInputStream(inputStream)
            val decompressedBuffer = ByteArray(bufferSize)
            try {
                while (true) {
                    val count = decompressor.read(decompressedBuffer)
                    if (count <= 0) break
                    outputStream.write(decompressedBuffer, 0, count)
                }
            } catch (ex: Exception) {
                AppLogger.error("ZstdHelper", ex) { "Error decompressing data" }
                throw ex
            } finally {
                decompressor.close()
            }
            emit(UnzipProgress(100, false))
        } catch (ex: Throwable) {
            AppLogger.error("UNZIP", ex) { "exception when unzip file from asset" }
            try {
                outFile.delete()
            } catch (ex: Exception) {
                AppLogger.error("UNZIP", ex) { "deleteFile failed" }
            }
            // The outer catch emits the error progress; the completion flag is not reached.
            throw ex
        } finally {
            AppLogger.info("UNZIP") { "finished decompression" }
            outputStream.flush()
            outputStream.close()
            inputStream.close()
        }

        AppLogger.info("UNZIP") { "database unzipped" }
        AppLogger.debug(helper.TAG) { "after unzipDatabaseFlow" }
        // The completion flag is true only here; the error path emits -1 through the other
        // constructor.
        emit(UnzipProgress(100, true))
    } catch (ex: Exception) {
        AppLogger.error(helper.TAG, ex) { "at unzipDatabaseFlow" }
        val errMessage = AppUtils.getErrorMessage(ex)
        emit(UnzipProgress(true, errMessage, 0, -1))
    }
}
