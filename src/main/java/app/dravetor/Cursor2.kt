/*
 * Wraps a query cursor as an in-memory snapshot. Readers that use the snapshot call currentRow
 * with getInt or getString; readers of the wrapped cursor use the static helpers. Both stay in
 * step through position. The snapshot never changes: a change to the table only reaches observers,
 * and new rows appear only in a Cursor2 built from a fresh query.
 */
package app.dravetor

import android.database.ContentObserver
import android.database.Cursor
import android.database.DataSetObservable
import android.net.Uri
import app.util.AppUtils

/**
 * The list's cursor: the rows of [cursor] read once into memory (integers as Long), with the
 * wrapped cursor kept at the same position for the readers that take their columns from it.
 * With a [notificationUri], a change there is passed on to [observers].
 */
class Cursor2(val cursor: Cursor?, notificationUri: Uri?) {
    val observers = DataSetObservable()
    val rows: List<Array<Any?>>
    val columnIndexes: Map<String, Int>
    val columnCount: Int
    /**
     * Tracks the wrapped cursor only; the snapshot rows stay readable after it closes.
     */
    val valid: Boolean get() = cursor != null && !cursor.isClosed
    var needsReset = false

    var position: Int = -1
        set(value) {
            field = value
            cursor?.moveToPosition(value)
        }

    val count: Int get() = rows.size

    init {
        val names = cursor?.columnNames ?: emptyArray()
        columnCount = names.size
        columnIndexes = names.withIndex().associate { it.value to it.index }
        // Sized from the cursor's count; a null cursor gives an empty snapshot with zero columns.
        val list = ArrayList<Array<Any?>>(cursor?.count ?: 0)
        if (cursor != null && cursor.moveToFirst()) {
            do {
                list.add(Array(columnCount) { i ->
                    when (cursor.getType(i)) {
                        Cursor.FIELD_TYPE_NULL -> null
                        Cursor.FIELD_TYPE_INTEGER -> cursor.getLong(i)
                        Cursor.FIELD_TYPE_FLOAT -> cursor.getDouble(i)
                        Cursor.FIELD_TYPE_BLOB -> cursor.getBlob(i)
                        else -> cursor.getString(i)
                    }
                })
            } while (cursor.moveToNext())
            // Rewound to -1 to match the initial position, so both views start before the first
            // row.
            cursor.moveToPosition(-1)
        }
        rows = list
        if (cursor != null && notificationUri != null) {
            cursor.setNotificationUri(AppUtils.getAppContext().contentResolver, notificationUri)
            cursor.registerContentObserver(object : ContentObserver(null) {
                override fun onChange(selfChange: Boolean) = observers.notifyChanged()
            })
        }
    }

    /**
     * Throws when position is -1 or at or past count, so set position before reading.
     */
    fun currentRow(): Array<Any?> = rows[position]

    /**
     * Integers are stored as Long, which Number covers; a null or a text value gives 0, so a
     * stored 5L gives 5 while "5" gives 0.
     */
    fun getInt(row: Array<Any?>, column: Int): Int = (row[column] as? Number)?.toInt() ?: 0

    /**
     * Non-text values are turned into text, for example 5L gives "5"; null stays null.
     */
    fun getString(row: Array<Any?>, column: Int): String? = row[column]?.toString()

    companion object {
        @JvmStatic
        fun getIntColumn(cursor: Cursor?, column: Int): Int = cursor?.getInt(column) ?: 0

        @JvmStatic
        fun getStringColumn(cursor: Cursor?, column: Int): String = cursor?.getString(column) ?: ""
    }
}
