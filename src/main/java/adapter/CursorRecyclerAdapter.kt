/*
 * Base RecyclerView adapter whose rows come from a Cursor2. An AdapterChangeObserver is registered
 * on the current cursor's observers and moved to each new cursor by swapCursor. Item count and
 * stable ids are read from whichever cursor is current, and subclasses reach it through the
 * protected cursor field.
 */
package adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.dravetor.Cursor2

abstract class CursorRecyclerAdapter(
    val context: Context,
    initialCursor: Cursor2
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    protected var cursor: Cursor2 = initialCursor
    private val idColumn: String = "_id"
    private val observer: AdapterChangeObserver?
    @JvmField var dataValid: Boolean = false

    init {
        val oldCursor = cursor
        dataValid = oldCursor.valid
        observer = AdapterChangeObserver(this)
        oldCursor.observers.registerObserver(observer!!)
    }

    /**
     * Moves the observer from the old cursor to the new one, marks the data valid and refreshes
     * the whole list. It returns the replaced cursor, or null when the same instance is passed
     * again, in which case nothing changes.
     */
    fun swapCursor(newCursor: Cursor2): Cursor2? {
        val oldCursor = cursor
        if (newCursor === oldCursor) return null
        observer?.let { oldCursor.observers.unregisterObserver(it) }
        cursor = newCursor
        observer?.let { newCursor.observers.registerObserver(it) }
        dataValid = true
        notifyDataSetChanged()
        return oldCursor
    }

    final override fun getItemCount(): Int {
        // While dataValid is false the list shows zero rows, whatever the cursor holds.
        return if (dataValid) cursor.count else 0
    }

    final override fun getItemId(position: Int): Long {
        if (dataValid && position in 0 until cursor.count) {
            // The cursor is moved to the requested row first, so the _id is read from rows at that
            // same position.
            cursor.position = position

            // Column lookup yields -1 when the id column is unknown
            val index = cursor.columnIndexes[idColumn] ?: -1
            return cursor.rows[cursor.position][index] as Long
        }

        return 0L
    }

    final override fun setHasStableIds(stableIds: Boolean) {
        // The argument is ignored and stable ids are always switched on, matching getItemId, which
        // returns each row's _id.
        super.setHasStableIds(true)
    }
}
