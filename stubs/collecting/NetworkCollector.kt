// Stand-in for Appodeal's network initializer: holds the collected networks; no adapters exist to build.
package collecting

import com.appodeal.ads.initializing.b
import kotlinx.coroutines.flow.MutableStateFlow

class NetworkCollector {
    val networks = MutableStateFlow<List<b>>(emptyList())

    fun setBuilders(builders: List<*>) {}
}
