// RxJava's Exceptions under its renamed name, mapped onto the served RxJava 2.
package errors

import io.reactivex.exceptions.Exceptions

object FatalErrors {
    @JvmStatic
    fun throwIfFatal(t: Throwable) = Exceptions.throwIfFatal(t)
}
