// Reactive Streams and RxJava types under their renamed names: the served types, and a base for connectable sources.
package reactive

typealias DataSource = org.reactivestreams.Publisher<*>
typealias DataSubscriber = org.reactivestreams.Subscriber<Any?>
typealias TaskScheduler = io.reactivex.Scheduler

abstract class BaseSource
