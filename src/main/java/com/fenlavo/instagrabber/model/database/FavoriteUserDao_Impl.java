/*
 * Writes single favourite users with insert and delete, each in its own transaction, and reads
 * them through paging factories that factory builds from a pooled query. insert replaces any row
 * with the same pk, and delete matches on pk alone. The search binds its text twice so that both
 * name columns are searched.
 */
package com.fenlavo.instagrabber.model.database;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps FavoriteUser onto the favorite_users table. The lists are paged with LIMIT/OFFSET and a
 * source is invalidated whenever favorite_users changes.
 */
public class FavoriteUserDao_Impl implements CacheDao {

    /**
     * Shared by the adapters, the transactions and every paging source.
     */
    private final RoomDatabase db;

    private final EntityInsertionAdapter<FavoriteUser> insertAdapter;

    private final EntityDeletionOrUpdateAdapter<FavoriteUser> deleteAdapter;

    public FavoriteUserDao_Impl(RoomDatabase database) {
        db = database;
        insertAdapter = new EntityInsertionAdapter<FavoriteUser>(database) {
            @Override
            public String createQuery() {
                // A second insert with an existing pk replaces the stored row, so scan_live_video
                // and every name are overwritten rather than merged.
                return "INSERT OR REPLACE INTO `favorite_users`(`pk`,`full_name`,`user_name`,`profile_picture`,`original_pic_url`,`scan_live_video`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FavoriteUser value) {
                stmt.bindLong(1, value.getPk());
                if (value.getFullName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getFullName());
                }
                if (value.getUserName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUserName());
                }
                if (value.getProfilePicture() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getProfilePicture());
                }
                if (value.getProfilePictureUrl() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getProfilePictureUrl());
                }
                // SQLite has no boolean type, so true is stored as 1 and false as 0; convertRows
                // reads the value back with != 0.
                stmt.bindLong(6, value.getScanLiveVideo() ? 1 : 0);
            }
        };
        deleteAdapter = new EntityDeletionOrUpdateAdapter<FavoriteUser>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `favorite_users` WHERE `pk` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FavoriteUser value) {
                // Only pk picks the row; deleting a pk that is not stored changes nothing.
                stmt.bindLong(1, value.getPk());
            }
        };
    }

    /**
     * A throwing insert skips setTransactionSuccessful, so endTransaction rolls the write back and
     * the exception reaches the caller.
     */
    @Override
    public void insert(FavoriteUser user) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertAdapter.insert(user);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Same transaction pattern as insert: a delete that throws is rolled back.
     */
    @Override
    public void delete(FavoriteUser user) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            deleteAdapter.handle(user);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public DataSource.Factory<Integer, FavoriteUser> favoriteUsers() {
        // The 0 matches the query having no placeholders; the unfiltered list reads every row of
        // the table.
        return factory(RoomSQLiteQuery.acquire("select * from favorite_users", 0));
    }

    @Override
    public DataSource.Factory<Integer, FavoriteUser> searchFavoriteUsers(String query) {
        // The same query fills both placeholders; a row matches when either column contains it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from favorite_users where user_name like '%' || ? || '%' or full_name like '%' || ? || '%'", 2);
        // Both placeholders carry the same text. LIKE treats any % or _ in it as wildcards and, in
        // SQLite, ignores ASCII case, so "ab" matches "xAby" and "a_c" matches "abc".
        _statement.bindString(1, query);
        _statement.bindString(2, query);
        return factory(_statement);
    }

    /**
     * Every source this factory creates reuses the one query object with its bound arguments, so a
     * recreated source reruns exactly the same query.
     */
    private DataSource.Factory<Integer, FavoriteUser> factory(final RoomSQLiteQuery _statement) {
        return new DataSource.Factory<Integer, FavoriteUser>() {
            @Override
            public LimitOffsetDataSource<FavoriteUser> create() {
                // Naming favorite_users here ties invalidation to that table; after each
                // invalidation, the next source comes from create.
                return new LimitOffsetDataSource<FavoriteUser>(db, _statement, false, "favorite_users") {
                    @Override
                    protected List<FavoriteUser> convertRows(Cursor cursor) {
                        final int _cursorIndexOfPk = CursorUtil.getColumnIndexOrThrow(cursor, "pk");
                        final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(cursor, "full_name");
                        final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(cursor, "user_name");
                        final int _cursorIndexOfProfilePicture = CursorUtil.getColumnIndexOrThrow(cursor, "profile_picture");
                        final int _cursorIndexOfOriginalPicUrl = CursorUtil.getColumnIndexOrThrow(cursor, "original_pic_url");
                        final int _cursorIndexOfScanLiveVideo = CursorUtil.getColumnIndexOrThrow(cursor, "scan_live_video");
                        // Sized to the page's row count; an empty page yields an empty list.
                        final List<FavoriteUser> _res = new ArrayList<FavoriteUser>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            // The arguments follow the table's column order: pk, full name, user
                            // name, picture, original picture link, flag. Swapping two string
                            // columns would compile but mix up the fields.
                            _res.add(new FavoriteUser(cursor.getLong(_cursorIndexOfPk),
                                    cursor.getString(_cursorIndexOfFullName),
                                    cursor.getString(_cursorIndexOfUserName),
                                    cursor.getString(_cursorIndexOfProfilePicture),
                                    cursor.getString(_cursorIndexOfOriginalPicUrl),
                                    cursor.getInt(_cursorIndexOfScanLiveVideo) != 0));
                        }
                        return _res;
                    }
                };
            }
        };
    }
}
