package app.billing

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A product of the store as last listed, and whether it can be bought now. */
@Entity(tableName = "sku_details")
data class CategoryEntity(
    @PrimaryKey val sku: String,
    val price: String,
    val canPurchase: Boolean,
    val originalJson: String?,
)
