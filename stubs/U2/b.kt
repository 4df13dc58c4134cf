// Stand-in for RxJava's DisposableHelper (R8-renamed): set a disposable once.
package U2

import java.util.concurrent.atomic.AtomicReference

object b {
    @JvmStatic
    fun e(field: AtomicReference<Q2.b?>, d: Q2.b): Boolean = field.compareAndSet(null, d)
}
