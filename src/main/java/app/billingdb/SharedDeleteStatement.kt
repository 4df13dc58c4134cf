package app.billingdb

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/** A reusable delete statement of a billing DAO. */
class SharedDeleteStatement(database: RoomDatabase, private val sql: String) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = sql
}
