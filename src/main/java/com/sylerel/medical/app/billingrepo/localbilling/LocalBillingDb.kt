/*
 * Declares the Room database for the three listed entity classes at schema version 1, with schema
 * export off and column types mapped through Converters. The companion object holds a shared
 * MigrationHelper and a slot for one database instance, and Room generates the accessors declared
 * below.
 */
package com.sylerel.medical.app.billingrepo.localbilling

import app.billing.BillingDaoBundle
import app.billing.CategoryEntity
import app.billing.LinkEntity
import app.billing.MigrationHelper
import app.billing.PurchaseDaoBundle
import app.billing.VideoEntity
import app.premium.PremiumInfo

import app.converters.Converters

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(
	entities = [
		CategoryEntity::class,
		VideoEntity::class,
		PremiumInfo::class
	], version = 1, exportSchema = false
)
@TypeConverters(Converters::class)
abstract class LocalBillingDb :RoomDatabase() {
	companion object {
		@JvmField
		val defaultMigration: MigrationHelper = MigrationHelper()
		@Volatile
		@JvmField
		var instance: LocalBillingDb? = null
	}

	abstract fun skuDetailsDao(): BillingDaoBundle
	abstract fun purchaseDao(): PurchaseDaoBundle
	abstract fun entitlementsDao(): LinkEntity
}
