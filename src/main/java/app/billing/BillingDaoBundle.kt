/*
 * Room data-access object for the sku_details table. It looks up one product by sku, exposes all
 * products as LiveData, and inserts single rows.
 */
package app.billing

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RoomDatabase

/** Listed products (sku details). */
@Dao
abstract class BillingDaoBundle(val database: RoomDatabase) {
    @Query("SELECT * FROM sku_details WHERE sku = :sku")
    abstract fun getById(sku: String): CategoryEntity?

    @Query("SELECT * FROM sku_details")
    abstract fun getSkuDetails(): LiveData<List<CategoryEntity>>

    /**
     * REPLACE: inserting a sku already stored overwrites its price, purchasability and JSON.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(entity: CategoryEntity)
}
