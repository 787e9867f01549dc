package com.fenlavo.instagrabber.model.database;

import android.arch.c.b.g_2;
import android.arch.c.b.j;
import android.database.Cursor;

import c.b.s;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps DBAccount onto the accounts table. Every read looks columns up by name with
 * getColumnIndexOrThrow, so a column renamed here but not in the table makes reads throw
 * IllegalArgumentException instead of filling the wrong field.
 */
public class AccountDaoImpl implements AccountDao {

    private final g_2 db;

    private final android.arch.c.b.d_2 insertAdapter;

    private final android.arch.c.b.c_2 deleteAdapter;

    public AccountDaoImpl(g_2 database) {
        db = database;
        insertAdapter = new android.arch.c.b.d_2<DBAccount>(database) {
            @Override
            public String a() {
                // With OR REPLACE, inserting an account whose pk already exists removes the old
                // row and writes a new one. All ten columns are overwritten, including cookie and
                // device fields that are null in the passed object.
                return "INSERT OR REPLACE INTO `accounts`(`pk`,`full_name`,`user_name`,`profile_picture`,`original_pic_url`,`cookie`,`uuid`,`phoneId`,`adid`,`deviceId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void a(android.arch.c.a.f_2 stmt, DBAccount value) {
                stmt.a(1, value.getPk());
                // A null field takes the one-argument call, so the two-argument call only ever
                // receives non-null strings.
                if (value.getFullName() == null) {
                    stmt.a(2);
                } else {
                    stmt.a(2, value.getFullName());
                }
                if (value.getUserName() == null) {
                    stmt.a(3);
                } else {
                    stmt.a(3, value.getUserName());
                }
                if (value.getProfilePicture() == null) {
                    stmt.a(4);
                } else {
                    stmt.a(4, value.getProfilePicture());
                }
                if (value.getOriginalPictureUrl() == null) {
                    stmt.a(5);
                } else {
                    stmt.a(5, value.getOriginalPictureUrl());
                }
                if (value.getCookie() == null) {
                    stmt.a(6);
                } else {
                    stmt.a(6, value.getCookie());
                }
                if (value.getUuid() == null) {
                    stmt.a(7);
                } else {
                    stmt.a(7, value.getUuid());
                }
                if (value.getPhoneId() == null) {
                    stmt.a(8);
                } else {
                    stmt.a(8, value.getPhoneId());
                }
                if (value.getAdid() == null) {
                    stmt.a(9);
                } else {
                    stmt.a(9, value.getAdid());
                }
                if (value.getDeviceId() == null) {
                    stmt.a(10);
                } else {
                    stmt.a(10, value.getDeviceId());
                }
            }
        };
        deleteAdapter = new android.arch.c.b.c_2<DBAccount>(database) {
            @Override
            public String a() {
                return "DELETE FROM `accounts` WHERE `pk` = ?";
            }

            // Only pk is read from the passed object; its other fields play no part in choosing
            // the row to delete.
            @Override
            public void a(android.arch.c.a.f_2 stmt, DBAccount value) {
                stmt.a(1, value.getPk());
            }
        };
    }

    @Override
    public void insert(DBAccount account) {
        // h is reached only when the adapter call returns normally, while g sits in finally. A
        // write that throws skips h but still reaches g.
        db.f();
        try {
            insertAdapter.a(account);
            db.h();
        } finally {
            db.g();
        }
    }

    @Override
    public void delete(DBAccount account) {
        db.f();
        try {
            deleteAdapter.a(account);
            db.h();
        } finally {
            db.g();
        }
    }

    @Override
    public DBAccount getAccount(long pk) {
        // The count 1 equals the number of ? placeholders in the SQL.
        final j _statement = j.a("select * from accounts where pk = ?", 1);
        int _argIndex = 1;
        _statement.a(_argIndex, pk);
        final Cursor _cursor = db.a(_statement);
        try {
            final int _cursorIndexOfPk = _cursor.getColumnIndexOrThrow("pk");
            final int _cursorIndexOfFullName = _cursor.getColumnIndexOrThrow("full_name");
            final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("user_name");
            final int _cursorIndexOfProfilePicture = _cursor.getColumnIndexOrThrow("profile_picture");
            final int _cursorIndexOfOriginalPicUrl = _cursor.getColumnIndexOrThrow("original_pic_url");
            final int _cursorIndexOfCookie = _cursor.getColumnIndexOrThrow("cookie");
            final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
            final int _cursorIndexOfPhoneId = _cursor.getColumnIndexOrThrow("phoneId");
            final int _cursorIndexOfAdid = _cursor.getColumnIndexOrThrow("adid");
            final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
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
                _result = new DBAccount(_tmpPk,_tmpFullName,_tmpUserName,_tmpProfilePicture,_tmpOriginalPicUrl,_tmpCookie,_tmpUuid,_tmpPhoneId,_tmpAdid,_tmpDeviceId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.b();
        }
    }

    @Override
    public s<List<DBAccount>> getAccounts() {
        // No query runs here. The cursor is opened inside call(), once per run of call(), and
        // closed in its finally block, while the statement outlives call().
        final j _statement = j.a("select * from accounts", 0);
        return s.b(new Callable<List<DBAccount>>() {
            @Override
            public List<DBAccount> call() throws Exception {
                final Cursor _cursor = db.a(_statement);
                try {
                    final int _cursorIndexOfPk = _cursor.getColumnIndexOrThrow("pk");
                    final int _cursorIndexOfFullName = _cursor.getColumnIndexOrThrow("full_name");
                    final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("user_name");
                    final int _cursorIndexOfProfilePicture = _cursor.getColumnIndexOrThrow("profile_picture");
                    final int _cursorIndexOfOriginalPicUrl = _cursor.getColumnIndexOrThrow("original_pic_url");
                    final int _cursorIndexOfCookie = _cursor.getColumnIndexOrThrow("cookie");
                    final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
                    final int _cursorIndexOfPhoneId = _cursor.getColumnIndexOrThrow("phoneId");
                    final int _cursorIndexOfAdid = _cursor.getColumnIndexOrThrow("adid");
                    final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
                    // getCount sizes the list up front. An empty table yields an empty list, not
                    // null.
                    final List<DBAccount> _result = new ArrayList<DBAccount>(_cursor.getCount());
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
                        _item = new DBAccount(_tmpPk,_tmpFullName,_tmpUserName,_tmpProfilePicture,_tmpOriginalPicUrl,_tmpCookie,_tmpUuid,_tmpPhoneId,_tmpAdid,_tmpDeviceId);
                        _result.add(_item);
                    }
                    if(_result == null) {
                        throw new android.arch.c.b.b_2("Query returned empty result set: " + _statement.a());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The query is released once this callable is garbage collected.
            @Override
            protected void finalize() {
                _statement.b();
            }
        });
    }

}
