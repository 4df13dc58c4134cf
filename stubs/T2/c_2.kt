// Stand-in for RxJava's MaybeObserver (R8-renamed).
package T2

interface c_2 {
    fun a(upstream: Q2.b)
    fun onSuccess(result: Any?)
    fun onError(error: Throwable)
    fun onComplete()
}
