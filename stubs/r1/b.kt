// Stand-in for FastAdapter's SelectExtension (R8-renamed): the selected items.
package r1

class b {
    val selected = LinkedHashSet<Any>()

    /** Deselects the item. */
    fun j(item: Any, position: Int, payload: Any?) {
        selected.remove(item)
    }
}
