// Stand-in name for FastAdapter's FastAdapter (obfuscated m1.e): c = getAdapter, n = the extensions
// by class, q = onClickListener.
package m1

import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem

class e : FastAdapter<IItem<*>>() {
    fun c(position: Int) = getAdapter(position)
    val n: Map<Class<*>, f_2> get() = extensions.associate { it.javaClass to f_2(it) }
    val q get() = onClickListener
}
