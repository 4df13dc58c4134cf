package io.sentry

import app.dravetor.Cursor2

/**
 * The main list's alphabet index: [c] holds the first letters of the names (column 1) in list
 * order, [b_3] each letter with the position of its first row. Names that don't start with a
 * letter share "#". The same name also stands for Sentry's JSON object writer and integration
 * storage, whose calls write and keep nothing here: this build sends no reports.
 */
class X0_2(cursor: Cursor2) {
    val b_3: List<Pair<Char, Int>>
    val c: Array<String>

    init {
        val firstRows = LinkedHashMap<Char, Int>()
        for (position in 0 until cursor.count) {
            cursor.position = position
            val first = cursor.getString(cursor.currentRow(), 1)?.firstOrNull() ?: continue
            firstRows.putIfAbsent(if (first.isLetter()) first.uppercaseChar() else '#', position)
        }
        b_3 = firstRows.toList()
        c = firstRows.keys.map { it.toString() }.toTypedArray()
    }

    fun R(value: String?) = this
    fun S(value: Boolean) = this
    fun Q(value: Number) = this
    fun F(name: String) = this
    fun p() = this
    fun t() = this

    companion object {
        @JvmStatic
        fun w() = X0_2(Cursor2(null, null))
    }
}
