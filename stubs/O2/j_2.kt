// Stand-in for RxJava's MaybeObserver (R8-renamed).
package O2

interface j_2 {
    fun a(upstream: Q2.b)
    fun onSuccess(result: Any?)
    fun onError(error: Throwable)
    fun onComplete()
}
