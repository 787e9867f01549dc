/*
 * Stores accounts, with their cookie and device fields, in one table. insert and delete run the
 * adapters built in the constructor, each inside its own transaction. getByPk reads one row at
 * once on the calling thread, while getAll defers its read to an RxJava Single. Both reads turn
 * each row into a DBAccount the same way: they look up the column indexes first, then pass the ten
 * values in table order.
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
 * Maps DBAccount onto the accounts table. Every read looks columns up by name with
 * getColumnIndexOrThrow, so a column renamed here but not in the table makes reads throw
 * IllegalArgumentException instead of filling the wrong field.
 */
public class AccountDao_Impl implements AccountDao {

    /**
     * The one database that every adapter, transaction and query here runs against.
     */
    private final RoomDatabase db;

    /**
     * Built once in the constructor; insert hands each account to it, and it binds the fields
     * through bind below.
     */
    private final EntityInsertionAdapter<DBAccount> insertAdapter;

    /**
     * Its SQL only deletes, so handle here never updates a row.
     */
    private final EntityDeletionOrUpdateAdapter<DBAccount> deleteAdapter;

    /**
     * Builds both adapters eagerly. Their SQL is fixed text, so the table and column names must
     * match the accounts table exactly.
     */
    public AccountDao_Impl(RoomDatabase database) {
        db = database;
        insertAdapter = new EntityInsertionAdapter<DBAccount>(database) {
            @Override
            public String createQuery() {
                // With OR REPLACE, inserting an account whose pk already exists removes the old
                // row and writes a new one. All ten columns are overwritten, including cookie and
                // device fields that are null in the passed object.
                return "INSERT OR REPLACE INTO `accounts`(`pk`,`full_name`,`user_name`,`profile_picture`,`original_pic_url`,`cookie`,`uuid`,`phoneId`,`adid`,`deviceId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DBAccount value) {
                // Placeholder indexes start at 1 and follow the column list in createQuery, so pk
                // goes to the first ? and deviceId to the tenth. pk is bound without a null check.
                stmt.bindLong(1, value.getPk());
                // A null field takes bindNull, so bindString only ever receives non-null strings.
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
                // getProfilePictureUrl fills the original_pic_url column, the fifth placeholder.
                // On reading, that column comes back as the fifth constructor argument.
                if (value.getProfilePictureUrl() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getProfilePictureUrl());
                }
                // Example: an account with pk 42 and a null cookie binds 42 to the first
                // placeholder and NULL to the sixth.
                if (value.getCookie() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCookie());
                }
                if (value.getUuid() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getUuid());
                }
                if (value.getPhoneId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getPhoneId());
                }
                if (value.getAdid() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getAdid());
                }
                if (value.getDeviceId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getDeviceId());
                }
            }
        };
        deleteAdapter = new EntityDeletionOrUpdateAdapter<DBAccount>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `accounts` WHERE `pk` = ?";
            }

            // Only pk is read from the passed object; its other fields play no part in choosing
            // the row to delete.
            @Override
            public void bind(SupportSQLiteStatement stmt, DBAccount value) {
                stmt.bindLong(1, value.getPk());
            }
        };
    }

    @Override
    public void insert(DBAccount account) {
        // setTransactionSuccessful is reached only when the adapter call returns normally, while
        // endTransaction sits in finally. A write that throws skips the first but still reaches the
        // second.
        db.assertNotSuspendingTransaction();
        // Each insert gets its own transaction. If the caller already holds one, this nests inside
        // it and commits only with the outer one.
        db.beginTransaction();
        try {
            // When insert throws, endTransaction runs without a success mark, which rolls the
            // write back, and the exception goes on to the caller.
            insertAdapter.insert(account);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void delete(DBAccount account) {
        // Same guard, transaction and rollback rule as insert.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // Deleting a pk that is not stored completes without error and leaves the table
            // unchanged.
            deleteAdapter.handle(account);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Runs the query synchronously on the calling thread and returns the mapped account or null.
     */
    @Override
    public DBAccount getByPk(long pk) {
        // The count 1 equals the number of ? placeholders in the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from accounts where pk = ?", 1);
        int _argIndex = 1;
        // Binding happens before the query runs; the pooled statement keeps the value until it is
        // released in the finally block.
        _statement.bindLong(_argIndex, pk);
        // Room's check that this blocking read is not issued from inside a suspending transaction.
        db.assertNotSuspendingTransaction();
        // Opens the cursor. The two finally steps below close it and return the statement to
        // Room's pool even if mapping throws.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // Indexes are looked up once per query, before any row is read, and reused for every
            // column read below.
            final int _cursorIndexOfPk = CursorUtil.getColumnIndexOrThrow(_cursor, "pk");
            final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
            final int _cursorIndexOfProfilePicture = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_picture");
            final int _cursorIndexOfOriginalPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "original_pic_url");
            final int _cursorIndexOfCookie = CursorUtil.getColumnIndexOrThrow(_cursor, "cookie");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfPhoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneId");
            final int _cursorIndexOfAdid = CursorUtil.getColumnIndexOrThrow(_cursor, "adid");
            final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
            final DBAccount _result;
            // Only the first row is read. When no account has this pk the method returns null, so
            // callers must handle a missing account.
            if (_cursor.moveToFirst()) {
                final long _tmpPk;
                _tmpPk = _cursor.getLong(_cursorIndexOfPk);
                final String _tmpFullName;
                // Cursor.getString returns null for a SQL NULL, so nullable columns come back as
                // null fields.
                _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
                final String _tmpUserName;
                _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                final String _tmpProfilePicture;
                _tmpProfilePicture = _cursor.getString(_cursorIndexOfProfilePicture);
                final String _tmpOriginalPicUrl;
                _tmpOriginalPicUrl = _cursor.getString(_cursorIndexOfOriginalPicUrl);
                final String _tmpCookie;
                _tmpCookie = _cursor.getString(_cursorIndexOfCookie);
                final String _tmpUuid;
                _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                final String _tmpPhoneId;
                _tmpPhoneId = _cursor.getString(_cursorIndexOfPhoneId);
                final String _tmpAdid;
                _tmpAdid = _cursor.getString(_cursorIndexOfAdid);
                final String _tmpDeviceId;
                _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
                // Arguments go in table column order; two string values swapped here would compile
                // and silently fill the wrong DBAccount fields.
                _result = new DBAccount(_tmpPk,_tmpFullName,_tmpUserName,_tmpProfilePicture,_tmpOriginalPicUrl,_tmpCookie,_tmpUuid,_tmpPhoneId,_tmpAdid,_tmpDeviceId);
            } else {
                _result = null;
            }
            // Returned from inside try, so the finally block still closes the cursor and releases
            // the statement before the caller gets the account.
            return _result;
        } finally {
            // Closing comes first, so the statement is released only after its cursor is done with
            // it.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Each subscriber gets its own run of call() and thus its own list, so two subscriptions read
     * the table twice.
     */
    @Override
    public Single<List<DBAccount>> getAll() {
        // No query runs here. The cursor is opened inside call(), once per run of call(), and
        // closed in its finally block, while the statement outlives call().
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from accounts", 0);
        // fromCallable runs call() on the thread that subscribes unless subscribeOn moves it
        // elsewhere. An exception thrown in call() reaches the subscriber as an error signal
        // instead of being thrown to it.
        return Single.fromCallable(new Callable<List<DBAccount>>() {
            @Override
            public List<DBAccount> call() throws Exception {
                // Opened fresh on every run, so each subscriber sees the table as it is at
                // subscription time, not as it was when getAll was called.
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfPk = CursorUtil.getColumnIndexOrThrow(_cursor, "pk");
                    final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
                    final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
                    final int _cursorIndexOfProfilePicture = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_picture");
                    final int _cursorIndexOfOriginalPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "original_pic_url");
                    final int _cursorIndexOfCookie = CursorUtil.getColumnIndexOrThrow(_cursor, "cookie");
                    final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                    final int _cursorIndexOfPhoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneId");
                    final int _cursorIndexOfAdid = CursorUtil.getColumnIndexOrThrow(_cursor, "adid");
                    final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
                    // getCount sizes the list up front. An empty table yields an empty list, not
                    // null.
                    final List<DBAccount> _result = new ArrayList<DBAccount>(_cursor.getCount());
                    // A new cursor sits before the first row, so moveToNext both advances and
                    // tells when rows run out. With three accounts, the loop runs three times and
                    // the list holds three items.
                    while (_cursor.moveToNext()) {
                        final DBAccount _item;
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
                        final String _tmpCookie;
                        _tmpCookie = _cursor.getString(_cursorIndexOfCookie);
                        final String _tmpUuid;
                        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                        final String _tmpPhoneId;
                        _tmpPhoneId = _cursor.getString(_cursorIndexOfPhoneId);
                        final String _tmpAdid;
                        _tmpAdid = _cursor.getString(_cursorIndexOfAdid);
                        final String _tmpDeviceId;
                        _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
                        // Same column order as in getByPk; the two mappings must change together
                        // if the table gains a column.
                        _item = new DBAccount(_tmpPk,_tmpFullName,_tmpUserName,_tmpProfilePicture,_tmpOriginalPicUrl,_tmpCookie,_tmpUuid,_tmpPhoneId,_tmpAdid,_tmpDeviceId);
                        _result.add(_item);
                    }
                    // The list is never null, so fromCallable emits it as the success value rather
                    // than failing on a null result.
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
