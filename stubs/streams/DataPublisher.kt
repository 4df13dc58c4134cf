// Reactive Streams' Publisher and RxJava's Emitter under their renamed names: the served types.
package streams

typealias DataPublisher = org.reactivestreams.Publisher<Any?>
typealias Emitter<T> = io.reactivex.Emitter<T>
