// RxJava's ObjectHelper under its renamed name, mapped onto the served RxJava 2.
package checks

import io.reactivex.internal.functions.ObjectHelper

object Preconditions {
    @JvmStatic
    fun <T> requireNonNull(value: T, message: String): T = ObjectHelper.requireNonNull(value, message)
}
