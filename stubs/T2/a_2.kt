// Stand-in for an RxJava consumer type (R8-renamed).
package T2

interface a_2 {
    fun accept(p0: Any?)
}
