// RxJava's Function under its renamed name: the served RxJava 2 type.
package functions

typealias Mapper<T, R> = io.reactivex.functions.Function<T, R>
