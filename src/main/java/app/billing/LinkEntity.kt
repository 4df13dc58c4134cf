/*
 * Room data-access object for premium_info. It exposes the stored entitlement as LiveData, a
 * shared statement that empties the table, and an adapter that writes the entitlement row.
 */
package app.billing

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.RoomDatabase
import app.billingdb.EntityInsertAdapter
import app.billingdb.SharedDeleteStatement
import app.premium.PremiumInfo

/** The premium entitlement. */
@Dao
abstract class LinkEntity(val database: RoomDatabase) {
    val deleteStatement = SharedDeleteStatement(database, "DELETE FROM premium_info")
    val insertAdapter = EntityInsertAdapter(database)

    @Query("SELECT * FROM premium_info LIMIT 1")
    abstract fun getPremiumInfo(): LiveData<PremiumInfo?>
}
