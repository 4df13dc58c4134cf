// Stand-in name for RxJava's Disposable, mapped onto the real one.
package disposing

typealias Handle = io.reactivex.disposables.Disposable
