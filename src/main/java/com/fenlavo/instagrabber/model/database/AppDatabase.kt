/*
 * Declares the Room database's four DAO accessors and the migrations taking the schema from
 * version 1 to 3. Each migration runs a single SQL statement, and each getter returns the same
 * shared Migration object.
 */
package com.fenlavo.instagrabber.model.database

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

abstract class AppDatabase : RoomDatabase() {
    abstract val userDao: UserDao
    abstract val mediaDao: MediaDao
    abstract val accountDao: AccountDao
    abstract val cacheDao: CacheDao

    companion object {

        val migration1To2: Migration
            get() = MIGRATION_1_2

        val migration2To3: Migration
            get() = MIGRATION_2_3

        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The column names and nullability must match the FavoriteUser entity. IF NOT
                // EXISTS makes this a no-op when the table is already present.
                database.execSQL("CREATE TABLE IF NOT EXISTS `favorite_users` (`pk` INTEGER NOT NULL, `full_name` TEXT, `user_name` TEXT, `profile_picture` TEXT, `original_pic_url` TEXT, `scan_live_video` INTEGER NOT NULL, PRIMARY KEY(`pk`))")
            }
        }
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The new column is nullable, so existing media rows get NULL for link.
                database.execSQL("ALTER TABLE `medias` ADD COLUMN `link` TEXT")
            }
        }
    }
}
