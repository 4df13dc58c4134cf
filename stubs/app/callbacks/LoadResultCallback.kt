// Stand-in for an Appodeal load result callback (R8-merged): no load result arrives here.
package app.callbacks

import com.appodeal.ads.D2_2

class LoadResultCallback(private val loader: D2_2, private val kind: Int)
