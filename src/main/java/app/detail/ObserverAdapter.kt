/*
 * Adapts a plain function into a lifecycle Observer. Equality and hash come only from the wrapped
 * function, so a new adapter around the same function matches one that is already registered.
 */
package app.detail

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter(
    private val function: Function1<Any?, Any?>,
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?): Unit {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return function == other.functionDelegate
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
