/*
 * Turns a PremiumInfo into a premium_info row through Room's insertion adapter; INSERT OR REPLACE
 * swaps out any conflicting row.
 */
package app.billingdb

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.premium.PremiumInfo

/** Inserts or replaces the premium entitlement row. */
class EntityInsertAdapter(database: RoomDatabase) : EntityInsertionAdapter<PremiumInfo>(database) {
    override fun createQuery(): String = "INSERT OR REPLACE INTO premium_info (isPremium, id) VALUES (?, ?)"

    override fun bind(statement: SupportSQLiteStatement, entity: PremiumInfo) {
        // SQLite has no boolean type, so premium is stored as 1 and not premium as 0.
        statement.bindLong(1, if (entity.isPremium) 1L else 0L)
        // Placeholders are 1-based and follow the query's column order: isPremium, then id.
        statement.bindLong(2, entity.id.toLong())
    }
}
