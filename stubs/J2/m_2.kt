// Stand-in for Sentry's reflection serializer (R8-renamed): an object's fields as a map of their texts.
package J2

import io.sentry.ILogger
import java.lang.reflect.Modifier

class m_2(private val kind: Int) {
    /** Maximum depth. */
    @JvmField
    var a = 0
    /** Objects being serialized. */
    @JvmField
    var b: MutableSet<Any?> = HashSet()

    fun d(logger: ILogger, value: Any?): Any? {
        if (value == null || !b.add(value)) return null
        try {
            return value.javaClass.declaredFields.filter { !Modifier.isStatic(it.modifiers) }.associate {
                it.isAccessible = true
                it.name to it.get(value)?.toString()
            }
        } finally {
            b.remove(value)
        }
    }
}
