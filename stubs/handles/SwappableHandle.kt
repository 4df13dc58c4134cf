// Stand-in name for RxJava's SequentialDisposable, mapped onto the real one.
package handles

typealias SwappableHandle = io.reactivex.internal.disposables.SequentialDisposable
