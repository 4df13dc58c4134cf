/*
 * load reads the system display density, turns fixed dp sizes into pixels, and picks smaller
 * prefetch, cache and fulltext counts on low-end devices. It runs on first use of the object, and
 * the getters below convert with the density from the last load.
 */
package prefs

import android.content.res.Resources
import com.sylerel.medical.app.data.models.StaticData

/** List sizes in pixels, worked out from the screen density when the list screen starts. */
object AppPreferences {
    var imageSize = 0
        private set
    var cacheSize = 20
        private set
    var preloadAhead = 10
        private set
    var gridColumns = 0
        private set
    var fullTextCount = 100
        private set
    private var density = 1f

    init {
        load()
    }

    fun load() {
        density = Resources.getSystem().displayMetrics.density
        imageSize = dp(96)
        gridColumns = dp(120)
        preloadAhead = if (StaticData.isLowEndDevice) 4 else 10
        cacheSize = if (StaticData.isLowEndDevice) 10 else 20
        fullTextCount = if (StaticData.isLowEndDevice) 40 else 100
    }

    /**
     * Rounds to nearest: 28 dp at density 2.625 is 73.5, plus 0.5 gives 74.
     */
    private fun dp(value: Int) = (value * density + 0.5f).toInt()

    fun rowHeight() = dp(96)
    fun titleHeight() = dp(28)
    fun imageWidth() = dp(96)
    fun imageHeight() = dp(60)
    fun deleteButtonWidth() = dp(48)
    fun deleteButtonHeight() = dp(48)
}
