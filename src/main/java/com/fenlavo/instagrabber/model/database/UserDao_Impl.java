/*
 * Stores and looks up DBUser rows in the users table through the RoomDatabase given to the
 * constructor. Writes go through three adapters built in the constructor, each binding DBUser
 * getters to the numbered placeholders of a fixed statement. insert, delete and update wrap their
 * adapter in a transaction on the caller's thread. getByPk reads at once and releases its query,
 * while getAll and searchByName bind their arguments up front and return a Single whose callable
 * runs the query on each subscription. Every read maps a row to a new DBUser by column name, in
 * constructor order.
 */
package com.fenlavo.instagrabber.model.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps DBUser onto the users table. Reads look columns up by name with getColumnIndexOrThrow, so a
 * renamed column throws rather than misreading.
 */
public class UserDao_Impl implements UserDao {

    /**
     * Every adapter and query uses this database. The Single-returning reads also use it from
     * whichever thread subscribes to them.
     */
    private final RoomDatabase db;

    /**
     * It fills five placeholders in the listed column order. profile_picture comes from
     * getProfilePicture and original_pic_url from getProfilePictureUrl, so the getter and column
     * names do not line up one for one.
     */
    private final EntityInsertionAdapter<DBUser> insertAdapter;

    /**
     * Only pk is bound, so a DBUser holding nothing but the right key is enough to delete that
     * user's row.
     */
    private final EntityDeletionOrUpdateAdapter<DBUser> deleteAdapter;

    private final EntityDeletionOrUpdateAdapter<DBUser> updateAdapter;

    public UserDao_Impl(RoomDatabase database) {
        db = database;
        insertAdapter = new EntityInsertionAdapter<DBUser>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE means inserting an existing pk replaces the whole row. Null fields in
                // the passed object overwrite stored names and pictures.
                return "INSERT OR REPLACE INTO `users`(`pk`,`full_name`,`user_name`,`profile_picture`,`original_pic_url`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DBUser value) {
                stmt.bindLong(1, value.getPk());
                // A null field takes bindNull; bindString only receives non-null strings.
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
                // The getter is named getProfilePictureUrl but the column is original_pic_url. The
                // read methods pass this column back as the last DBUser constructor argument.
                if (value.getProfilePictureUrl() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getProfilePictureUrl());
                }
            }
        };
        deleteAdapter = new EntityDeletionOrUpdateAdapter<DBUser>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `users` WHERE `pk` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DBUser value) {
                stmt.bindLong(1, value.getPk());
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter<DBUser>(database) {
            @Override
            public String createQuery() {
                // pk is set and matched from the same value, bound at indexes 1 and 6, so the row
                // keeps its key. OR REPLACE makes SQLite delete any other row the new values would
                // clash with on a uniqueness constraint, instead of failing.
                return "UPDATE OR REPLACE `users` SET `pk` = ?,`full_name` = ?,`user_name` = ?,`profile_picture` = ?,`original_pic_url` = ? WHERE `pk` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DBUser value) {
                // Indexes 1 to 5 follow the insert adapter's binding exactly, so a column change
                // has to be made in both bind methods.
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
                // Index 6 fills the WHERE placeholder and must match the row being updated.
                stmt.bindLong(6, value.getPk());
            }
        };
    }

    /**
     * The write runs synchronously on the calling thread. Called twice with the same pk, it leaves
     * one row holding the second call's values.
     */
    @Override
    public void insert(DBUser dbUser) {
        // setTransactionSuccessful is reached only when the adapter call returns normally, while
        // endTransaction runs in finally. A write that throws skips the first but still reaches the
        // second.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertAdapter.insert(dbUser);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * An unknown pk deletes nothing and raises no error, because the affected row count from
     * handle is discarded.
     */
    @Override
    public void delete(DBUser dbUser) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            deleteAdapter.handle(dbUser);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Only a row whose pk equals dbUser's pk changes. If no such row exists, nothing is written,
     * whereas insert would create the row.
     */
    @Override
    public void update(DBUser dbUser) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            updateAdapter.handle(dbUser);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public DBUser getByPk(long pk) {
        // The count 1 equals the number of ? placeholders in the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from users where pk = ?", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, pk);
        db.assertNotSuspendingTransaction();
        // Unlike getAll and searchByName, this query runs immediately on the calling thread and
        // gives no Single.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfPk = CursorUtil.getColumnIndexOrThrow(_cursor, "pk");
            final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
            final int _cursorIndexOfProfilePicture = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_picture");
            final int _cursorIndexOfOriginalPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "original_pic_url");
            final DBUser _result;
            // Only the first row is read. An unknown pk returns null.
            if (_cursor.moveToFirst()) {
                final long _tmpPk;
                _tmpPk = _cursor.getLong(_cursorIndexOfPk);
                final String _tmpFullName;
                _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
                final String _tmpUserName;
                _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                final String _tmpProfilePicture;
                _tmpProfilePicture = _cursor.getString(_cursorIndexOfProfilePicture);
                final String _tmpOriginalPicUrl;
                _tmpOriginalPicUrl = _cursor.getString(_cursorIndexOfOriginalPicUrl);
                // The arguments follow the DBUser constructor order, with original_pic_url feeding
                // the last parameter, matching what the adapters bind from getProfilePictureUrl.
                _result = new DBUser(_tmpPk,_tmpFullName,_tmpUserName,_tmpProfilePicture,_tmpOriginalPicUrl);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Single<List<DBUser>> getAll() {
        // Nothing is queried here. Each run of call() opens its own cursor and closes it in
        // finally, while the statement is kept across runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from users", 0);
        // fromCallable defers the query until subscription, and no scheduler is applied here, so
        // the query runs on whatever thread subscribes. Each new subscription reads the table
        // again.
        return Single.fromCallable(new Callable<List<DBUser>>() {
            @Override
            public List<DBUser> call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfPk = CursorUtil.getColumnIndexOrThrow(_cursor, "pk");
                    final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
                    final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
                    final int _cursorIndexOfProfilePicture = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_picture");
                    final int _cursorIndexOfOriginalPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "original_pic_url");
                    // An empty table yields an empty list, not null.
                    final List<DBUser> _result = new ArrayList<DBUser>(_cursor.getCount());
                    // The SQL has no ORDER BY, so the order of users in the list is whatever
                    // SQLite returns.
                    while (_cursor.moveToNext()) {
                        final DBUser _item;
                        final long _tmpPk;
                        _tmpPk = _cursor.getLong(_cursorIndexOfPk);
                        final String _tmpFullName;
                        _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
                        final String _tmpUserName;
                        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                        final String _tmpProfilePicture;
                        _tmpProfilePicture = _cursor.getString(_cursorIndexOfProfilePicture);
                        final String _tmpOriginalPicUrl;
                        _tmpOriginalPicUrl = _cursor.getString(_cursorIndexOfOriginalPicUrl);
                        // The fields are copied straight from the row. A column stored as NULL
                        // becomes a null String in the DBUser.
                        _item = new DBUser(_tmpPk,_tmpFullName,_tmpUserName,_tmpProfilePicture,_tmpOriginalPicUrl);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The query is released once this callable is garbage collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Single<List<DBUser>> searchByName(String name) {
        // Wrapping the argument in '%' matches name anywhere in either column. SQLite's LIKE
        // ignores case only for ASCII letters, and a % or _ inside name acts as a wildcard because
        // it is not escaped. The count 2 equals the number of placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from users where full_name like '%' || ? || '%' or user_name like '%' || ? || '%'", 2);
        // Each ? inside the concatenation needs its own binding, so the argument is bound once per
        // placeholder, at indexes 1 and 2.
        int _argIndex = 1;
        // If the bound value is SQL NULL, the concatenation yields NULL and LIKE matches nothing,
        // so the search returns no users.
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        // The same name fills both placeholders, one for full_name and one for user_name. A row
        // matches when either column contains it.
        _argIndex = 2;
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        // Example: with name "ann", a user whose full_name is "Joanna" matches, and so does one
        // whose user_name is "Anne", because LIKE ignores ASCII case.
        return Single.fromCallable(new Callable<List<DBUser>>() {
            @Override
            public List<DBUser> call() throws Exception {
                // The search runs only when call() runs, using the name bound at creation time. A
                // later change to the caller's variable has no effect.
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfPk = CursorUtil.getColumnIndexOrThrow(_cursor, "pk");
                    final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
                    final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
                    final int _cursorIndexOfProfilePicture = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_picture");
                    final int _cursorIndexOfOriginalPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "original_pic_url");
                    final List<DBUser> _result = new ArrayList<DBUser>(_cursor.getCount());
                    // A user whose two columns both contain name still appears only once, because
                    // the OR is tested once per row.
                    while (_cursor.moveToNext()) {
                        final DBUser _item;
                        final long _tmpPk;
                        _tmpPk = _cursor.getLong(_cursorIndexOfPk);
                        final String _tmpFullName;
                        _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
                        final String _tmpUserName;
                        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                        final String _tmpProfilePicture;
                        _tmpProfilePicture = _cursor.getString(_cursorIndexOfProfilePicture);
                        final String _tmpOriginalPicUrl;
                        _tmpOriginalPicUrl = _cursor.getString(_cursorIndexOfOriginalPicUrl);
                        _item = new DBUser(_tmpPk,_tmpFullName,_tmpUserName,_tmpProfilePicture,_tmpOriginalPicUrl);
                        _result.add(_item);
                    }
                    // No match gives an empty list, never null, so subscribers can iterate over
                    // the result without a check.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The query is released once this callable is garbage collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
