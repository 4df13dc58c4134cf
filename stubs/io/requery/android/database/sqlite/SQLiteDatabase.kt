// Stand-in for requery's sqlite-android (io.requery.android.database.sqlite), which no registry
// serves here: the calls the app makes, run by the SQLite of org.xerial:sqlite-jdbc (FTS5,
// attached databases, functions written in Kotlin). Query results come back as MatrixCursor.
package io.requery.android.database.sqlite

import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteException
import java.io.Closeable
import java.io.File
import java.sql.Connection
import java.sql.PreparedStatement
import java.sql.SQLException

class SQLiteDatabase private constructor(private val connection: Connection) : Closeable {

    /** An SQL function written in app code. */
    interface Function {
        fun callback(args: Args, result: Result)

        /**
         * Args here reads only strings and Result sets only strings, whereas requery's function
         * arguments and results also take numbers and blobs.
         */
        interface Args {
            fun getString(arg: Int): String?
        }

        interface Result {
            fun set(value: String?)
        }
    }

    interface CursorFactory

    val isOpen: Boolean
        @Synchronized get() = !connection.isClosed

    @Synchronized
    fun addFunction(name: String, numArgs: Int, function: Function) = jdbc {
        org.sqlite.Function.create(connection, name, object : org.sqlite.Function() {
            override fun xFunc() {
                function.callback(object : Function.Args {
                    override fun getString(arg: Int): String? = value_text(arg)
                }, object : Function.Result {
                    override fun set(value: String?) = result(value)
                })
            }
        }, numArgs, 0)
    }

    @Synchronized
    fun query(sql: String): Cursor = query(sql, null)

    /**
     * Every row is copied into a MatrixCursor before this returns, whereas requery's cursor fills
     * windows of rows as it moves.
     */
    @Synchronized
    fun query(sql: String, bindArgs: Array<Any?>?): Cursor = jdbc {
        prepare(sql, bindArgs).use { statement ->
            statement.executeQuery().use { rs ->
                val meta = rs.metaData
                val cursor = MatrixCursor(Array(meta.columnCount) { meta.getColumnLabel(it + 1) })
                while (rs.next()) {
                    cursor.addRow(Array<Any?>(meta.columnCount) {
                        when (val value = rs.getObject(it + 1)) {
                            is Int -> value.toLong()
                            else -> value
                        }
                    })
                }
                cursor
            }
        }
    }

    @Synchronized
    fun execSQL(sql: String) = execSQL(sql, null)

    @Synchronized
    fun execSQL(sql: String, bindArgs: Array<Any?>?) {
        jdbc { prepare(sql, bindArgs).use { it.execute() } }
    }

    @Synchronized
    fun isDatabaseIntegrityOk(): Boolean =
        query("PRAGMA integrity_check").use { it.moveToFirst() && it.getString(0) == "ok" }

    @Synchronized
    override fun close() = connection.close()

    private fun prepare(sql: String, bindArgs: Array<Any?>?): PreparedStatement =
        connection.prepareStatement(sql).also { statement ->
            bindArgs?.forEachIndexed { i, value -> statement.setObject(i + 1, value) }
        }

    private fun <T> jdbc(block: () -> T): T = try {
        block()
    } catch (e: SQLException) {
        throw SQLiteException(e.message, e)
    }

    companion object {
        const val OPEN_READWRITE = 0
        const val CREATE_IF_NECESSARY = 0x10000000

        /**
         * The factory is ignored and only the create flag is checked, whereas in requery a given
         * factory builds the cursors.
         */
        @JvmStatic
        fun openDatabase(path: String, factory: CursorFactory?, flags: Int): SQLiteDatabase {
            if (flags and CREATE_IF_NECESSARY == 0 && !File(path).exists()) {
                throw SQLiteException("unable to open database file: $path")
            }
            return try {
                SQLiteDatabase(org.sqlite.JDBC.createConnection("jdbc:sqlite:$path", java.util.Properties()))
            } catch (e: SQLException) {
                throw SQLiteException(e.message, e)
            }
        }
    }
}
