// Stand-in for RxJava's replay operator state (renamed): the current node, buffer size and source that AsyncDispatchTask connects.
package replay

import concurrency.AsyncDispatchTask
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

abstract class ReplayState(@JvmField val source: Publisher<Any?>, @JvmField val bufferSize: Int) : AsyncDispatchTask() {
    @JvmField
    val nodeRef = AtomicReference<ReplayNode?>()
}

/** Keeps the last bufferSize values of the source; disposed once the source ends. */
class ReplayNode(private val current: AtomicReference<*>, private val bufferSize: Int) : Subscriber<Any?> {
    @JvmField
    val dispatched = AtomicBoolean()
    val values = ArrayDeque<Any?>()
    private var done = false

    fun isDisposed() = done

    override fun onSubscribe(s: Subscription) = s.request(Long.MAX_VALUE)

    override fun onNext(t: Any?) {
        if (values.size == bufferSize) values.removeFirst()
        values.addLast(t)
    }

    override fun onError(t: Throwable) {
        done = true
    }

    override fun onComplete() {
        done = true
    }
}
