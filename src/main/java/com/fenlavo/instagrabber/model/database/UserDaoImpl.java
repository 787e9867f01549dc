package com.fenlavo.instagrabber.model.database;

import android.arch.c.b.g_2;
import android.arch.c.b.j;
import android.database.Cursor;

import c.b.s;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps DBUser onto the users table. Reads look columns up by name with getColumnIndexOrThrow, so a
 * renamed column throws rather than misreading.
 */
public class UserDaoImpl implements UserDao {

    private final g_2 db;

    private final android.arch.c.b.d_2 insertAdapter;

    private final android.arch.c.b.c_2 deleteAdapter;

    private final android.arch.c.b.c_2 updateAdapter;

    public UserDaoImpl(g_2 database) {
        db = database;
        insertAdapter = new android.arch.c.b.d_2<DBUser>(database) {
            @Override
            public String a() {
                // OR REPLACE means inserting an existing pk replaces the whole row. Null fields in
                // the passed object overwrite stored names and pictures.
                return "INSERT OR REPLACE INTO `users`(`pk`,`full_name`,`user_name`,`profile_picture`,`original_pic_url`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void a(android.arch.c.a.f_2 stmt, DBUser value) {
                stmt.a(1, value.getPk());
                // A null field takes the one-argument call; the two-argument call only receives
                // non-null strings.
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
                if (value.getOriginalPicUrl() == null) {
                    stmt.a(5);
                } else {
                    stmt.a(5, value.getOriginalPicUrl());
                }
            }
        };
        deleteAdapter = new android.arch.c.b.c_2<DBUser>(database) {
            @Override
            public String a() {
                return "DELETE FROM `users` WHERE `pk` = ?";
            }

            @Override
            public void a(android.arch.c.a.f_2 stmt, DBUser value) {
                stmt.a(1, value.getPk());
            }
        };
        updateAdapter = new android.arch.c.b.c_2<DBUser>(database) {
            @Override
            public String a() {
                // pk is set and matched from the same value, bound at indexes 1 and 6, so the row
                // keeps its key. OR REPLACE makes SQLite delete any other row the new values would
                // clash with on a uniqueness constraint, instead of failing.
                return "UPDATE OR REPLACE `users` SET `pk` = ?,`full_name` = ?,`user_name` = ?,`profile_picture` = ?,`original_pic_url` = ? WHERE `pk` = ?";
            }

            @Override
            public void a(android.arch.c.a.f_2 stmt, DBUser value) {
                stmt.a(1, value.getPk());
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
                if (value.getOriginalPicUrl() == null) {
                    stmt.a(5);
                } else {
                    stmt.a(5, value.getOriginalPicUrl());
                }
                // Index 6 fills the WHERE placeholder and must match the row being updated.
                stmt.a(6, value.getPk());
            }
        };
    }

    @Override
    public void insert(DBUser dbUser) {
        // h is reached only when the adapter call returns normally, while g runs in finally. A
        // write that throws skips h but still reaches g.
        db.f();
        try {
            insertAdapter.a(dbUser);
            db.h();
        } finally {
            db.g();
        }
    }

    @Override
    public void delete(DBUser dbUser) {
        db.f();
        try {
            deleteAdapter.a(dbUser);
            db.h();
        } finally {
            db.g();
        }
    }

    @Override
    public void update(DBUser dbUser) {
        db.f();
        try {
            updateAdapter.a(dbUser);
            db.h();
        } finally {
            db.g();
        }
    }

    @Override
    public DBUser getUser(long pk) {
        // The count 1 equals the number of ? placeholders in the SQL.
        final j _statement = j.a("select * from users where pk = ?", 1);
        int _argIndex = 1;
        _statement.a(_argIndex, pk);
        final Cursor _cursor = db.a(_statement);
        try {
            final int _cursorIndexOfPk = _cursor.getColumnIndexOrThrow("pk");
            final int _cursorIndexOfFullName = _cursor.getColumnIndexOrThrow("full_name");
            final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("user_name");
            final int _cursorIndexOfProfilePicture = _cursor.getColumnIndexOrThrow("profile_picture");
            final int _cursorIndexOfOriginalPicUrl = _cursor.getColumnIndexOrThrow("original_pic_url");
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
                _result = new DBUser(_tmpPk,_tmpFullName,_tmpUserName,_tmpProfilePicture,_tmpOriginalPicUrl);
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
    public s<List<DBUser>> getUsers() {
        // Nothing is queried here. Each run of call() opens its own cursor and closes it in
        // finally, while the statement is kept across runs.
        final j _statement = j.a("select * from users", 0);
        return s.b(new Callable<List<DBUser>>() {
            @Override
            public List<DBUser> call() throws Exception {
                final Cursor _cursor = db.a(_statement);
                try {
                    final int _cursorIndexOfPk = _cursor.getColumnIndexOrThrow("pk");
                    final int _cursorIndexOfFullName = _cursor.getColumnIndexOrThrow("full_name");
                    final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("user_name");
                    final int _cursorIndexOfProfilePicture = _cursor.getColumnIndexOrThrow("profile_picture");
                    final int _cursorIndexOfOriginalPicUrl = _cursor.getColumnIndexOrThrow("original_pic_url");
                    // An empty table yields an empty list, not null.
                    final List<DBUser> _result = new ArrayList<DBUser>(_cursor.getCount());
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

    @Override
    public s<List<DBUser>> searchUsers(String name) {
        // Wrapping the argument in '%' matches name anywhere in either column. SQLite's LIKE
        // ignores case only for ASCII letters, and a % or _ inside name acts as a wildcard because
        // it is not escaped. The count 2 equals the number of placeholders.
        final j _statement = j.a("select * from users where full_name like '%' || ? || '%' or user_name like '%' || ? || '%'", 2);
        int _argIndex = 1;
        // If the bound value is SQL NULL, the concatenation yields NULL and LIKE matches nothing,
        // so the search returns no users.
        if (name == null) {
            _statement.a(_argIndex);
        } else {
            _statement.a(_argIndex, name);
        }
        // The same name fills both placeholders, one for full_name and one for user_name. A row
        // matches when either column contains it.
        _argIndex = 2;
        if (name == null) {
            _statement.a(_argIndex);
        } else {
            _statement.a(_argIndex, name);
        }
        return s.b(new Callable<List<DBUser>>() {
            @Override
            public List<DBUser> call() throws Exception {
                // The search runs only when call() runs, using the name bound at creation time. A
                // later change to the caller's variable has no effect.
                final Cursor _cursor = db.a(_statement);
                try {
                    final int _cursorIndexOfPk = _cursor.getColumnIndexOrThrow("pk");
                    final int _cursorIndexOfFullName = _cursor.getColumnIndexOrThrow("full_name");
                    final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("user_name");
                    final int _cursorIndexOfProfilePicture = _cursor.getColumnIndexOrThrow("profile_picture");
                    final int _cursorIndexOfOriginalPicUrl = _cursor.getColumnIndexOrThrow("original_pic_url");
                    final List<DBUser> _result = new ArrayList<DBUser>(_cursor.getCount());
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
