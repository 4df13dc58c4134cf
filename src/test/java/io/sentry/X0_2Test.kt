package io.sentry

import android.database.MatrixCursor
import app.dravetor.Cursor2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class X0_2Test {
    /** The side index: one entry per first letter, upper-cased, at its first row; other first signs share "#". */
    @Test
    fun indexHoldsEachFirstLetterAtItsFirstRow() {
        val rows = MatrixCursor(arrayOf("_id", "Name"))
        listOf("5-ASA", "(S)-Ibuprofen", "Aspirin", "asthma", "Bronchitis", "").forEachIndexed { i, name -> rows.addRow(arrayOf<Any>(i, name)) }
        val index = X0_2(Cursor2(rows, null))
        assertEquals(listOf("#", "A", "B"), index.c.toList())
        assertEquals(listOf('#' to 0, 'A' to 2, 'B' to 4), index.b_3)
    }
}
