// Stand-in for FastAdapter's AdapterPredicate (R8-renamed).
package s1

interface a_2 {
    fun b(lastParentAdapter: n1.c_2, item: m1.k_2, position: Int): Boolean
}
