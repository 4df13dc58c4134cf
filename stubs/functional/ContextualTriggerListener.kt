// Stand-in for an RxJava function type (R8-renamed).
package functional

interface ContextualTriggerListener<T, R> {
    fun apply(o: T): R
}
