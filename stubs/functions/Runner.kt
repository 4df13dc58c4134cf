// Stand-in for a library counter interface.
package functions

interface Runner {
    fun increment()
}
