package app.dravetor

import android.content.Context
import android.database.Cursor
import com.sylerel.medical.app.application.MyApplication
import io.requery.android.database.sqlite.SQLiteDatabase
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipInputStream
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import unzipstatus.UnzipStatusListener

/**
 * Installs and opens the app's databases: the reference database, unpacked from the zip in
 * assets, and the fulltext database, unpacked from the raw resource "fts" by unzipDatabaseFlow.
 * The fulltext database sees the reference database attached as "dict".
 */
class DbInstaller private constructor(context: Context) {
    val TAG = "DbInstaller"
    private val assets = context.applicationContext.assets
    val DB_PATH: File = dbDir(context)

    private var base: SQLiteDatabase? = null
    private var fts: SQLiteDatabase? = null

    /** The reference database; opened on first use once it is installed. */
    val database: SQLiteDatabase?
        @Synchronized get() {
            if (base?.isOpen != true && baseFile.exists()) openDatabase()
            return base
        }

    /** The fulltext database; opened on first use once it is installed. */
    val fulltextDatabase: SQLiteDatabase?
        @Synchronized get() {
            if (fts?.isOpen != true && ftsFile.exists()) openFulltextDatabase()
            return fts
        }

    private val baseFile get() = File(DB_PATH, baseDbFileName)
    private val ftsFile get() = File(DB_PATH, ftsDbFileName)

    @Synchronized
    fun openDatabase() {
        if (base?.isOpen == true) return
        base = SQLiteDatabase.openDatabase(baseFile.path, null, SQLiteDatabase.OPEN_READWRITE).also {
            it.addFunction("lowerStr", 1, CallbackDispatcher(0))
        }
    }

    @Synchronized
    fun openFulltextDatabase() {
        if (fts?.isOpen == true) return
        fts = SQLiteDatabase.openDatabase(ftsFile.path, null, SQLiteDatabase.OPEN_READWRITE).also {
            it.execSQL("ATTACH DATABASE ? AS dict", arrayOf(baseFile.path))
            it.addFunction("lowerStr", 1, CallbackDispatcher(0))
        }
    }

    @Synchronized
    fun close() {
        base?.close()
        fts?.close()
        base = null
        fts = null
    }

    /** Unpacks the reference database from assets, reporting the share copied so far. */
    fun unzipDatabase(listener: UnzipStatusListener) {
        close()
        DB_PATH.mkdirs()
        var done = 0L
        ZipInputStream(assets.open(ZIP_ASSET).buffered()).use { zip ->
            val entry = generateSequence { zip.nextEntry }.first { it.name == baseDbFileName }
            val total = entry.size.coerceAtLeast(1)
            FileOutputStream(File(DB_PATH, entry.name)).use { out ->
                val buffer = ByteArray(BufferSize.size)
                while (true) {
                    val count = zip.read(buffer)
                    if (count <= 0) break
                    out.write(buffer, 0, count)
                    done += count
                    listener.reportStep(minOf(99, (done * 100 / total).toInt()), "unzip")
                }
            }
        }
        listener.reportStep(100, "unzip")
    }

    /** Unpacks the fulltext database, reporting each step; throws when it cannot be unpacked. */
    fun unzipFulltextDatabase(listener: UnzipStatusListener) = runBlocking {
        close()
        unzipDatabaseFlow(this@DbInstaller).collect {
            if (it.isError) throw IllegalStateException(it.message)
            listener.reportStep(it.progress, "fulltext")
        }
    }

    /** Installs the fulltext database, passing its progress on to the main screen. */
    suspend fun installOrUpgradeFts(collector: FlowCollector<FlowProgress>) {
        synchronized(this) {
            fts?.close()
            fts = null
        }
        DB_PATH.mkdirs()
        unzipDatabaseFlow(this).collect {
            collector.emit(
                if (it.isError) FlowProgress(message = it.message)
                else if (it.state == 1) FlowProgress(isDone = true)
                else FlowProgress(downloaded = it.progress.toLong(), total = 100)
            )
        }
    }

    suspend fun needInstallOrUpgrade(): Boolean = isUpdateNeeded(this)
    suspend fun needInstallFts(): Boolean = isFulltextEnabled(this)
    suspend fun needInstallOrUpgradeFts(): Boolean = isUpgradeRequired(this)

    /** Schema version of the fulltext database file. */
    fun ftsDbVersion(): Int = version(ftsFile)

    /** Schema version of the reference database file. */
    fun baseDbVersion(): Int = version(baseFile)

    private fun version(file: File): Int =
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READWRITE).use { db ->
            db.query("PRAGMA user_version").use { if (it.moveToFirst()) it.getInt(0) else 0 }
        }

    fun listAllFiles(dir: File): String = dir.list()?.joinToString() ?: ""

    private fun db(): SQLiteDatabase {
        openDatabase()
        return base!!
    }

    fun insertHistory(url: String) =
        db().execSQL("insert into history(Url, Date) values(?, ?)", arrayOf(url, System.currentTimeMillis()))

    fun insertFavorite(item: FavoriteItem) =
        db().execSQL("insert into favorites(LangId, Url) values(?, ?)", arrayOf(item.langId, item.url))

    fun insertWatchLater(id: Int) = db().execSQL("insert or ignore into watchLater(Id) values(?)", arrayOf(id))

    fun insertWatchLater(url: String) = db().execSQL(
        "insert or ignore into watchLater(Id) select _id from linksInfo where LinkUrl = ?", arrayOf(url)
    )

    fun historyUrls(): Cursor = db().query("select Url from history where Url is not null order by Date desc")

    fun favoriteUrls(): Cursor = db().query("select Url from favorites")

    fun linkInfoByUrl(url: String): Cursor = db().query(
        "select _id, LinkUrl, Type, Abstract, MainImage, ExternalUrl from linksInfo where LinkUrl = ?", arrayOf(url)
    )

    fun titleById(id: Int): Cursor = db().query(
        "select _id, Name, Ext, SmallId, is_favorites from dictionary where _id = ?", arrayOf(id)
    )

    /** Flips the favourite mark of a title and returns the new mark. */
    @Synchronized
    fun toggleFavorite(id: Int): Boolean {
        val db = db()
        db.execSQL("update dictionary set is_favorites = 1 - is_favorites where _id = ?", arrayOf(id))
        return db.query("select is_favorites from dictionary where _id = ?", arrayOf(id))
            .use { it.moveToFirst() && it.getInt(0) > 0 }
    }

    object converters {
        /** The one installer of the app, made on first use. */
        fun toDbInstaller(app: MyApplication): DbInstaller = synchronized(lock) {
            instance ?: DbInstaller(app).also { instance = it }
        }
    }

    companion object {
        @JvmField val lock = Any()
        @JvmStatic var instance: DbInstaller? = null
        const val baseDbFileName = "medical.db"
        const val ftsDbFileName = "medical_fts.db"
        const val ZIP_ASSET = "medical.zip"

        fun dbDir(context: Context): File = context.getDatabasePath(baseDbFileName).parentFile!!
    }
}
