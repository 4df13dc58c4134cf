// Stand-in for Appodeal internals: reads the amount of a price text such as "$1,99".
package com.appodeal.ads.modules.common.internal.domain

class ParsePriceUseCase {
    operator fun invoke(price: String?, currency: String?): Double? =
        price?.replace(',', '.')?.filter { it.isDigit() || it == '.' }?.toDoubleOrNull()
}
