// RxJava's EmptySubscription and ScalarSubscription under their renamed names, mapped onto the served RxJava 2.
package subscriptions

import io.reactivex.internal.subscriptions.EmptySubscription
import io.reactivex.internal.subscriptions.ScalarSubscription
import org.reactivestreams.Subscriber

object EmptySubscriptions {
    @JvmStatic
    fun error(t: Throwable, subscriber: Subscriber<*>) = EmptySubscription.error(t, subscriber)

    @JvmStatic
    fun complete(subscriber: Subscriber<*>) = EmptySubscription.complete(subscriber)
}

typealias SingleValueSubscription = ScalarSubscription<Any?>
