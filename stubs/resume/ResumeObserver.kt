// Stand-in for RxJava's completable resume-next observer: its downstream and swappable handle.
package resume

import io.reactivex.CompletableObserver
import io.reactivex.internal.disposables.SequentialDisposable

class ResumeObserver(val downstream: CompletableObserver) {
    val handle = SequentialDisposable()
}
