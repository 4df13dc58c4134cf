// Stand-in name for FastAdapter's IAdapterExtension (obfuscated m1.f_2): f = onClick, over the real extension.
package m1

import android.view.View
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IAdapterExtension
import com.mikepenz.fastadapter.IItem

class f_2(private val extension: IAdapterExtension<IItem<*>>) {
    fun f(v: View, position: Int, adapter: FastAdapter<IItem<*>>, item: IItem<*>) = extension.onClick(v, position, adapter, item)
}
