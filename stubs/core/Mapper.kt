// Stand-in for RxJava's mapping function interface, over nullable values.
package core

interface Mapper {
    fun apply(value: Any?): Any?
}
