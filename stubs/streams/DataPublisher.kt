// Reactive Streams' Publisher under its renamed name: the served type.
package streams

typealias DataPublisher = org.reactivestreams.Publisher<Any?>
