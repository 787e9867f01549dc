/*
 * Backs the app's Room database with four tables: users, medias (a child of users), accounts and
 * favorite_users. Room asks createOpenHelper for a SQLite helper whose delegate creates or drops
 * the tables, checks the on-disk schema against the expected one, and turns on foreign keys each
 * time a connection opens. createInvalidationTracker tells Room which table names observers may
 * watch. clearAllTables empties every table in one transaction. The getters create each
 * data-access object on first use and share it afterwards. The DAO fields, mDatabase and
 * mCallbacks are the state shared across these paths.
 */
package com.fenlavo.instagrabber.model.database;

import androidx.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds one lazily built instance of each data-access object per database object, so every caller
 * of a getter gets the same instance.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so a thread that reads a non-null value outside the lock in the getter sees a fully
   * built object. This is the double-checked locking used by all four getters.
   */
  private volatile UserDao _userDao;

  private volatile MediaDao _mediaDao;

  private volatile AccountDao _accountDao;

  private volatile CacheDao _cacheDao;

  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
    // The 3 passed to the delegate is the schema version. The first hash string passed with it
    // must equal the value written into room_master_table by createAllTables, because the helper
    // compares the two to detect a schema change.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`pk` INTEGER NOT NULL, `full_name` TEXT, `user_name` TEXT, `profile_picture` TEXT, `original_pic_url` TEXT, PRIMARY KEY(`pk`))");
        // Deleting a users row also deletes every medias row whose user_pk equals its pk, but
        // SQLite enforces this only on connections where onOpen has turned foreign keys on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `medias` (`pk` INTEGER NOT NULL, `user_pk` INTEGER NOT NULL, `has_audio` INTEGER NOT NULL, `taken_at` INTEGER NOT NULL, `image_file_path` TEXT, `video_file_path` TEXT, `caption` TEXT, `link` TEXT, PRIMARY KEY(`pk`), FOREIGN KEY(`user_pk`) REFERENCES `users`(`pk`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `accounts` (`pk` INTEGER NOT NULL, `full_name` TEXT, `user_name` TEXT, `profile_picture` TEXT, `original_pic_url` TEXT, `cookie` TEXT, `uuid` TEXT, `phoneId` TEXT, `adid` TEXT, `deviceId` TEXT, PRIMARY KEY(`pk`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favorite_users` (`pk` INTEGER NOT NULL, `full_name` TEXT, `user_name` TEXT, `profile_picture` TEXT, `original_pic_url` TEXT, `scan_live_video` INTEGER NOT NULL, PRIMARY KEY(`pk`))");
        // The master table keeps the schema identity under the fixed id 42. INSERT OR REPLACE
        // leaves exactly one row, even if this runs more than once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd1189aa2d9b1208e4f0c9e382f003bcb')");
      }

      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `users`");
        _db.execSQL("DROP TABLE IF EXISTS `medias`");
        _db.execSQL("DROP TABLE IF EXISTS `accounts`");
        _db.execSQL("DROP TABLE IF EXISTS `favorite_users`");
        // Drops the tables first, then tells each registered callback that the data was destroyed
        // by a destructive migration. A null callback list means there is nothing to notify.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Runs only when the database file is first created, after the tables exist, so callbacks
        // can seed data into them.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // mDatabase is stored before anything else so the invalidation tracker and the callbacks
        // below can work with the open connection.
        AppDatabase_Impl.this.mDatabase = _db;
        // SQLite leaves foreign keys off on each new connection, so without this the cascade on
        // medias would never run.
        _db.execSQL("PRAGMA foreign_keys = ON");
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Runs before any migration step so that stale full-text sync triggers do not fire while
        // tables are being altered.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsUsers = new HashMap<String, androidx.room.util.TableInfo.Column>(5);
        // Column arguments are name, type affinity, not-null, primary-key position, default and
        // origin. pk has position 1 because it is the only key column; every other column has 0,
        // which means it is not part of the key.
        _columnsUsers.put("pk", new androidx.room.util.TableInfo.Column("pk", "INTEGER", true, 1, null, 1));
        _columnsUsers.put("full_name", new androidx.room.util.TableInfo.Column("full_name", "TEXT", false, 0, null, 1));
        _columnsUsers.put("user_name", new androidx.room.util.TableInfo.Column("user_name", "TEXT", false, 0, null, 1));
        _columnsUsers.put("profile_picture", new androidx.room.util.TableInfo.Column("profile_picture", "TEXT", false, 0, null, 1));
        _columnsUsers.put("original_pic_url", new androidx.room.util.TableInfo.Column("original_pic_url", "TEXT", false, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesUsers = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoUsers = new androidx.room.util.TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        final androidx.room.util.TableInfo _existingUsers = androidx.room.util.TableInfo.read(_db, "users");
        // TableInfo.equals compares columns, foreign keys and indices. If the users table on disk,
        // for example, lacked original_pic_url, the check fails here and returns both descriptions
        // so the mismatch can be read in the error. The later tables are then not checked.
        if (! _infoUsers.equals(_existingUsers)) {
          return new RoomOpenHelper.ValidationResult(false, "users(com.fenlavo.instagrabber.model.database.DBUser).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsMedias = new HashMap<String, androidx.room.util.TableInfo.Column>(8);
        _columnsMedias.put("pk", new androidx.room.util.TableInfo.Column("pk", "INTEGER", true, 1, null, 1));
        _columnsMedias.put("user_pk", new androidx.room.util.TableInfo.Column("user_pk", "INTEGER", true, 0, null, 1));
        _columnsMedias.put("has_audio", new androidx.room.util.TableInfo.Column("has_audio", "INTEGER", true, 0, null, 1));
        _columnsMedias.put("taken_at", new androidx.room.util.TableInfo.Column("taken_at", "INTEGER", true, 0, null, 1));
        _columnsMedias.put("image_file_path", new androidx.room.util.TableInfo.Column("image_file_path", "TEXT", false, 0, null, 1));
        _columnsMedias.put("video_file_path", new androidx.room.util.TableInfo.Column("video_file_path", "TEXT", false, 0, null, 1));
        _columnsMedias.put("caption", new androidx.room.util.TableInfo.Column("caption", "TEXT", false, 0, null, 1));
        _columnsMedias.put("link", new androidx.room.util.TableInfo.Column("link", "TEXT", false, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysMedias = new HashSet<androidx.room.util.TableInfo.ForeignKey>(1);
        // Arguments are the referenced table, ON DELETE, ON UPDATE, the child columns and the
        // parent columns. They must match the DDL in createAllTables exactly (CASCADE on delete,
        // NO ACTION on update), or validation fails.
        _foreignKeysMedias.add(new androidx.room.util.TableInfo.ForeignKey("users", "CASCADE", "NO ACTION", Arrays.asList("user_pk"), Arrays.asList("pk")));
        final HashSet<androidx.room.util.TableInfo.Index> _indicesMedias = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoMedias = new androidx.room.util.TableInfo("medias", _columnsMedias, _foreignKeysMedias, _indicesMedias);
        final androidx.room.util.TableInfo _existingMedias = androidx.room.util.TableInfo.read(_db, "medias");
        if (! _infoMedias.equals(_existingMedias)) {
          return new RoomOpenHelper.ValidationResult(false, "medias(com.fenlavo.instagrabber.model.database.DBMedia).\n"
                  + " Expected:\n" + _infoMedias + "\n"
                  + " Found:\n" + _existingMedias);
        }
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsAccounts = new HashMap<String, androidx.room.util.TableInfo.Column>(10);
        _columnsAccounts.put("pk", new androidx.room.util.TableInfo.Column("pk", "INTEGER", true, 1, null, 1));
        _columnsAccounts.put("full_name", new androidx.room.util.TableInfo.Column("full_name", "TEXT", false, 0, null, 1));
        _columnsAccounts.put("user_name", new androidx.room.util.TableInfo.Column("user_name", "TEXT", false, 0, null, 1));
        _columnsAccounts.put("profile_picture", new androidx.room.util.TableInfo.Column("profile_picture", "TEXT", false, 0, null, 1));
        _columnsAccounts.put("original_pic_url", new androidx.room.util.TableInfo.Column("original_pic_url", "TEXT", false, 0, null, 1));
        _columnsAccounts.put("cookie", new androidx.room.util.TableInfo.Column("cookie", "TEXT", false, 0, null, 1));
        _columnsAccounts.put("uuid", new androidx.room.util.TableInfo.Column("uuid", "TEXT", false, 0, null, 1));
        _columnsAccounts.put("phoneId", new androidx.room.util.TableInfo.Column("phoneId", "TEXT", false, 0, null, 1));
        _columnsAccounts.put("adid", new androidx.room.util.TableInfo.Column("adid", "TEXT", false, 0, null, 1));
        _columnsAccounts.put("deviceId", new androidx.room.util.TableInfo.Column("deviceId", "TEXT", false, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysAccounts = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesAccounts = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoAccounts = new androidx.room.util.TableInfo("accounts", _columnsAccounts, _foreignKeysAccounts, _indicesAccounts);
        final androidx.room.util.TableInfo _existingAccounts = androidx.room.util.TableInfo.read(_db, "accounts");
        if (! _infoAccounts.equals(_existingAccounts)) {
          return new RoomOpenHelper.ValidationResult(false, "accounts(com.fenlavo.instagrabber.model.database.DBAccount).\n"
                  + " Expected:\n" + _infoAccounts + "\n"
                  + " Found:\n" + _existingAccounts);
        }
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsFavoriteUsers = new HashMap<String, androidx.room.util.TableInfo.Column>(6);
        _columnsFavoriteUsers.put("pk", new androidx.room.util.TableInfo.Column("pk", "INTEGER", true, 1, null, 1));
        _columnsFavoriteUsers.put("full_name", new androidx.room.util.TableInfo.Column("full_name", "TEXT", false, 0, null, 1));
        _columnsFavoriteUsers.put("user_name", new androidx.room.util.TableInfo.Column("user_name", "TEXT", false, 0, null, 1));
        _columnsFavoriteUsers.put("profile_picture", new androidx.room.util.TableInfo.Column("profile_picture", "TEXT", false, 0, null, 1));
        _columnsFavoriteUsers.put("original_pic_url", new androidx.room.util.TableInfo.Column("original_pic_url", "TEXT", false, 0, null, 1));
        _columnsFavoriteUsers.put("scan_live_video", new androidx.room.util.TableInfo.Column("scan_live_video", "INTEGER", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysFavoriteUsers = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesFavoriteUsers = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoFavoriteUsers = new androidx.room.util.TableInfo("favorite_users", _columnsFavoriteUsers, _foreignKeysFavoriteUsers, _indicesFavoriteUsers);
        final androidx.room.util.TableInfo _existingFavoriteUsers = androidx.room.util.TableInfo.read(_db, "favorite_users");
        if (! _infoFavoriteUsers.equals(_existingFavoriteUsers)) {
          return new RoomOpenHelper.ValidationResult(false, "favorite_users(com.fenlavo.instagrabber.model.database.FavoriteUser).\n"
                  + " Expected:\n" + _infoFavoriteUsers + "\n"
                  + " Found:\n" + _existingFavoriteUsers);
        }
        // Reached only when all four tables match their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // No work is needed after migrations because this schema has no full-text tables whose
      // triggers would need rebuilding.
      @Override
      public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
      }
    }, "d1189aa2d9b1208e4f0c9e382f003bcb", "b6c47f0eb64029b3918c3b67df5e62c2");
    // The file name comes from the Room configuration. A null name gives an in-memory database.
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
    // The helper comes from the configured factory rather than a fixed class, so a different
    // SQLite implementation can be plugged in through the configuration.
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected androidx.room.InvalidationTracker createInvalidationTracker() {
    // No full-text shadow tables and no views exist, so both maps are empty. Observers can then
    // register only on the four table names passed below.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "users","medias","accounts","favorite_users");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes and VACUUM below can take a long
    // time.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // minSdk 21 defers foreign keys, so the order of the deletes does not matter.
    try {
      super.beginTransaction();
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `users`");
      _db.execSQL("DELETE FROM `medias`");
      _db.execSQL("DELETE FROM `accounts`");
      _db.execSQL("DELETE FROM `favorite_users`");
      // Without this call, endTransaction would roll back every delete.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends so that the write-ahead log, including the deletes, is
      // copied into the main file before it is compacted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped if the caller was already inside an
      // outer transaction that is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserDao getUserDao() {
    // The fast path reads without locking. Only the first callers, who see null, take the lock,
    // and the second null check inside the lock stops two threads from each building an instance.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public MediaDao getMediaDao() {
    // Same double-checked locking as getUserDao, applied to the media data-access object.
    if (_mediaDao != null) {
      return _mediaDao;
    } else {
      synchronized(this) {
        if(_mediaDao == null) {
          _mediaDao = new MediaDao_Impl(this);
        }
        return _mediaDao;
      }
    }
  }

  @Override
  public AccountDao getAccountDao() {
    // Same double-checked locking as getUserDao, applied to the account data-access object.
    if (_accountDao != null) {
      return _accountDao;
    } else {
      synchronized(this) {
        if(_accountDao == null) {
          _accountDao = new AccountDao_Impl(this);
        }
        return _accountDao;
      }
    }
  }

  @Override
  public CacheDao getCacheDao() {
    // Same double-checked locking as getUserDao. The instance returned for this getter is built
    // from the class named in the constructor call below.
    if (_cacheDao != null) {
      return _cacheDao;
    } else {
      synchronized(this) {
        if(_cacheDao == null) {
          _cacheDao = new FavoriteUserDao_Impl(this);
        }
        return _cacheDao;
      }
    }
  }
}
