// RxJava's ExceptionHelper under its renamed name, mapped onto the served RxJava 2.
package errorutil

import io.reactivex.internal.util.ExceptionHelper

object ErrorWrapper {
    @JvmStatic
    fun wrapOrThrow(t: Throwable): RuntimeException = ExceptionHelper.wrapOrThrow(t)
}
