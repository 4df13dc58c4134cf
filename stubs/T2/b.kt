// Stand-in for an RxJava action type (R8-renamed).
package T2

interface b {
    fun run()
}
