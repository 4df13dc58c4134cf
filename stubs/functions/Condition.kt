// Stand-in for RxJava's predicate interface, over nullable values.
package functions

interface Condition {
    fun test(value: Any?): Boolean
}
