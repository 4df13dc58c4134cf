// Stand-in for the consent library's logger: writes to the Android log.
package ads

import com.appodeal.ads.ext.logInternal

object AdTypeMapper {
    fun log(message: String) = logInternal("ConsentManager", message)
}
