// Stand-in for Appodeal's analytics ad type mapper: the name an ad type is reported under.
package adtypes

import com.appodeal.ads.modules.common.internal.adtype.AdType

object AdTypeMapper {
    fun toName(adType: AdType): String = adType.codeName
}
