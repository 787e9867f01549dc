/*
 * Exercises AppDatabase on a file named test.db. It covers each DAO's insert, read, update, search
 * and delete, the Flowable that follows a user's media, and the cascade from users to medias. It
 * also runs the migrations from a hand-built version-1 file up to the current schema. Every test
 * opens the database through the lazy db, and @After closes it.
 */
package com.fenlavo.instagrabber.model.database

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.room.paging.LimitOffsetDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val app = RuntimeEnvironment.getApplication()
    private val name = "test.db"
    /**
     * lazy delays opening, so migratesVersion1To3 can write its version-1 file first; Room then
     * runs both migrations on first use.
     */
    private val db by lazy {
        Room.databaseBuilder(app, AppDatabase::class.java, name)
            .addMigrations(AppDatabase.migration1To2, AppDatabase.migration2To3)
            .allowMainThreadQueries().build()
    }
    private val user = DBUser(1, "Ann Lee", "annl", "p.jpg", "big.jpg")
    /**
     * The fields follow the version-1 medias columns: pk, user pk, has audio, taken at, image
     * path, video path and caption, then link.
     */
    private val media = DBMedia(10, 1, true, 5, "a.jpg", "a.mp4", "hi", "https://x/p/10")

    @After
    fun close() = db.close()

    /**
     * Builds the paged source, loads rows 0 to 9 in the query's order and keeps only each pk.
     */
    private fun favorites(factory: androidx.paging.DataSource.Factory<Int, FavoriteUser>) =
        (factory.create() as LimitOffsetDataSource<FavoriteUser>).loadRange(0, 10).map { it.pk }

    @Test
    fun storesAndReadsAccounts() {
        val account = DBAccount(7, "Ann", "annl", "p", "big", "sid=1", "u", "ph", "ad", "dev")
        db.accountDao.insert(account)
        assertEquals(account, db.accountDao.getByPk(7))
        assertEquals(listOf(account), db.accountDao.getAll().blockingGet())
        db.accountDao.delete(account)
        assertNull(db.accountDao.getByPk(7))
    }

    @Test
    fun storesUpdatesAndSearchesUsers() {
        db.userDao.insert(user)
        db.userDao.insert(DBUser(2, "Bob", "bobby", null, null))
        db.userDao.update(user.copy(fullName = "Ann Long"))
        assertEquals("Ann Long", db.userDao.getByPk(1)!!.fullName)
        // The search matches a substring and ignores case: "LONG" finds the updated full name.
        assertEquals(listOf(1L), db.userDao.searchByName("LONG").blockingGet().map { it.pk })
        assertEquals(listOf(2L), db.userDao.searchByName("bob").blockingGet().map { it.pk })
        assertEquals(2, db.userDao.getAll().blockingGet().size)
    }

    @Test
    fun storesMediaWithLinkAndObservesChanges() {
        db.userDao.insert(user)
        db.mediaDao.insert(media)
        assertEquals(media, db.mediaDao.getByPk(10))
        // The Flowable emits the current rows first, then again after each change.
        val updates = db.mediaDao.observeByUserPk(1).test().awaitCount(1)
        val second = DBMedia(11, 1, link = null)
        db.mediaDao.insert(second)
        // Waits for the emission that the insert causes before stopping.
        updates.awaitCount(2).dispose()
        assertEquals(listOf(listOf(media), listOf(media, second)), updates.values())
        assertEquals(2, db.mediaDao.countByUserPk(1))
        db.mediaDao.delete(media)
        assertEquals(listOf(second), db.mediaDao.getByUserPk(1))
    }

    @Test
    fun deletingUserDeletesItsMedia() {
        db.userDao.insert(user)
        db.mediaDao.insert(media)
        // The medias foreign key cascades on delete, so the user's media row goes too.
        db.userDao.delete(user)
        assertNull(db.mediaDao.getByPk(10))
    }

    @Test
    fun searchesFavoriteUsersByUserOrFullName() {
        db.cacheDao.insert(FavoriteUser(1, "Ann Lee", "annl", null, null))
        db.cacheDao.insert(FavoriteUser(2, "Bob", "leeroy", null, null, true))
        db.cacheDao.insert(FavoriteUser(3, "Cy", "cy", null, null))
        assertEquals(listOf(1L, 2L, 3L), favorites(db.cacheDao.favoriteUsers()))
        // "lee" finds user 1 by full name and user 2 by user name; user 3 has neither.
        assertEquals(listOf(1L, 2L), favorites(db.cacheDao.searchFavoriteUsers("lee")))
        // Room's @Delete matches on the primary key, so the other fields can be null.
        db.cacheDao.delete(FavoriteUser(3, null, null, null, null))
        assertEquals(listOf(1L, 2L), favorites(db.cacheDao.favoriteUsers()))
    }

    @Test
    fun migratesVersion1To3() {
        app.getDatabasePath(name).parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(name), null).apply {
            execSQL("CREATE TABLE `users` (`pk` INTEGER NOT NULL, `full_name` TEXT, `user_name` TEXT, `profile_picture` TEXT, `original_pic_url` TEXT, PRIMARY KEY(`pk`))")
            execSQL("CREATE TABLE `medias` (`pk` INTEGER NOT NULL, `user_pk` INTEGER NOT NULL, `has_audio` INTEGER NOT NULL, `taken_at` INTEGER NOT NULL, `image_file_path` TEXT, `video_file_path` TEXT, `caption` TEXT, PRIMARY KEY(`pk`), FOREIGN KEY(`user_pk`) REFERENCES `users`(`pk`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            execSQL("CREATE TABLE `accounts` (`pk` INTEGER NOT NULL, `full_name` TEXT, `user_name` TEXT, `profile_picture` TEXT, `original_pic_url` TEXT, `cookie` TEXT, `uuid` TEXT, `phoneId` TEXT, `adid` TEXT, `deviceId` TEXT, PRIMARY KEY(`pk`))")
            execSQL("INSERT INTO users VALUES (1, 'Ann Lee', 'annl', 'p.jpg', 'big.jpg')")
            execSQL("INSERT INTO medias VALUES (10, 1, 1, 5, 'a.jpg', 'a.mp4', 'hi')")
            execSQL("INSERT INTO accounts (pk, user_name, cookie) VALUES (7, 'annl', 'sid=1')")
            // Sets SQLite's user_version, which Room reads as the schema version to migrate from.
            version = 1
            // Closed before Room opens the same file.
            close()
        }
        assertEquals(user, db.userDao.getByPk(1))
        // Rows from version 1 come through with a null link.
        assertEquals(media.copy(link = null), db.mediaDao.getByPk(10))
        assertEquals("sid=1", db.accountDao.getByPk(7)!!.cookie)
        db.cacheDao.insert(FavoriteUser.fromUserSummary(user))
        // A working favorites query shows that the migrations created what cacheDao needs.
        assertEquals(listOf(1L), favorites(db.cacheDao.favoriteUsers()))
    }
}
