package app.billing

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.android.billingclient.api.Purchase

/** A purchase cached as the store last reported it. */
@Entity(tableName = "purchases")
class VideoEntity(val data: Purchase) {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
