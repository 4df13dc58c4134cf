// Stand-in for FastAdapter's AdapterPredicate (R8-renamed).
package s1

import com.mikepenz.fastadapter.IItem

interface a_2 {
    fun b(lastParentAdapter: n1.c_2, item: IItem<*>, position: Int): Boolean
}
