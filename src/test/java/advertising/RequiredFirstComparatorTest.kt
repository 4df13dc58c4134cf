/*
 * Checks that RequiredFirstComparator puts required items first, with sortedWith's stable sort
 * keeping each group's given order.
 */
package advertising

import org.junit.Assert.assertEquals
import org.junit.Test

class RequiredFirstComparatorTest {
    private class Item(val name: String, private val required: Boolean) : RequirableItem {
        override fun isRequired() = required
    }

    @Test
    fun requiredItemsSortFirstKeepingTheirOrder() {
        // b and d are required; a and c are not.
        val items = listOf(Item("a", false), Item("b", true), Item("c", false), Item("d", true))
        assertEquals(listOf("b", "d", "a", "c"), items.sortedWith(RequiredFirstComparator()).map { it.name })
    }
}
