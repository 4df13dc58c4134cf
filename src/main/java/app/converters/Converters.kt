package app.converters

import androidx.room.TypeConverter
import com.android.billingclient.api.Purchase

/** Stores a purchase as its JSON and signature, one line apart. */
class Converters {
    @TypeConverter
    fun fromPurchase(purchase: Purchase): String = purchase.a + "\n" + purchase.b

    @TypeConverter
    fun toPurchase(data: String): Purchase {
        val split = data.lastIndexOf('\n')
        return Purchase(data.substring(0, split), data.substring(split + 1))
    }
}
