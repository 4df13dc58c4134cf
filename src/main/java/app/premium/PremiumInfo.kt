package app.premium

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The ad-removal entitlement: one row, present once the purchase is granted. */
@Entity(tableName = "premium_info")
data class PremiumInfo(val isPremium: Boolean) {
    @PrimaryKey
    var id: Int = 1
}
