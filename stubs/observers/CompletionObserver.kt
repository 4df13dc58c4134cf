// Stand-in name for RxJava's CompletableObserver, mapped onto the real one.
package observers

typealias CompletionObserver = io.reactivex.CompletableObserver
