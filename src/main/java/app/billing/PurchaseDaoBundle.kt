/*
 * Room data-access object for cached purchases. It offers a live list of them, a plain insert that
 * always adds a row with a new generated id, and a shared statement deleting every row.
 */
package app.billing

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RoomDatabase
import app.billingdb.SharedDeleteStatement

/** Cached purchases. */
@Dao
abstract class PurchaseDaoBundle(val database: RoomDatabase) {
    val deleteAllStatement = SharedDeleteStatement(database, "DELETE FROM purchases")

    @Query("SELECT * FROM purchases")
    abstract fun getPurchases(): LiveData<List<VideoEntity>>

    @Insert
    abstract fun insert(purchase: VideoEntity)
}
