/*
 * Room database callback that overrides nothing, so every hook keeps the base no-op.
 */
package app.billing

import androidx.room.RoomDatabase

class MigrationHelper : RoomDatabase.Callback()
