package com.fenlavo.instagrabber.model.database;

import android.arch.c.b.g_2;
import android.arch.c.b.j;
import android.database.Cursor;

import c.b.j_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps DBMedia onto the medias table. Reads look columns up by name, so table and SQL column names
 * must stay in step.
 */
public class MediaDaoImpl implements MediaDao {

    private final g_2 db;

    private final android.arch.c.b.d_2 insertAdapter;

    private final android.arch.c.b.c_2 deleteAdapter;

    private final android.arch.c.b.c_2 updateAdapter;

    public MediaDaoImpl(g_2 database) {
        db = database;
        insertAdapter = new android.arch.c.b.d_2<DBMedia>(database) {
            @Override
            public String a() {
                // OR REPLACE means a second insert with the same pk replaces the whole row. Null
                // path or caption fields overwrite stored values rather than keeping them.
                return "INSERT OR REPLACE INTO `medias`(`pk`,`user_pk`,`has_audio`,`taken_at`,`image_file_path`,`video_file_path`,`caption`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void a(android.arch.c.a.f_2 stmt, DBMedia value) {
                stmt.a(1, value.getPk());
                stmt.a(2, value.getUserPk());
                final int _tmp;
                // has_audio is stored as the integer 1 or 0, since SQLite has no boolean column
                // type.
                _tmp = value.hasAudio() ? 1 : 0;
                stmt.a(3, _tmp);
                stmt.a(4, value.getTakenAt());
                // A null path or caption takes the one-argument call; the two-argument call only
                // receives non-null strings.
                if (value.getImageFilePath() == null) {
                    stmt.a(5);
                } else {
                    stmt.a(5, value.getImageFilePath());
                }
                if (value.getVideoFilePath() == null) {
                    stmt.a(6);
                } else {
                    stmt.a(6, value.getVideoFilePath());
                }
                if (value.getCaption() == null) {
                    stmt.a(7);
                } else {
                    stmt.a(7, value.getCaption());
                }
            }
        };
        deleteAdapter = new android.arch.c.b.c_2<DBMedia>(database) {
            @Override
            public String a() {
                return "DELETE FROM `medias` WHERE `pk` = ?";
            }

            @Override
            public void a(android.arch.c.a.f_2 stmt, DBMedia value) {
                stmt.a(1, value.getPk());
            }
        };
        updateAdapter = new android.arch.c.b.c_2<DBMedia>(database) {
            @Override
            public String a() {
                // pk is both set and matched, bound from the same getter at indexes 1 and 8, so
                // the row keeps its key. With OR REPLACE, if the new values break a uniqueness
                // constraint, SQLite deletes the conflicting row instead of failing the update.
                return "UPDATE OR REPLACE `medias` SET `pk` = ?,`user_pk` = ?,`has_audio` = ?,`taken_at` = ?,`image_file_path` = ?,`video_file_path` = ?,`caption` = ? WHERE `pk` = ?";
            }

            @Override
            public void a(android.arch.c.a.f_2 stmt, DBMedia value) {
                stmt.a(1, value.getPk());
                stmt.a(2, value.getUserPk());
                final int _tmp;
                _tmp = value.hasAudio() ? 1 : 0;
                stmt.a(3, _tmp);
                stmt.a(4, value.getTakenAt());
                if (value.getImageFilePath() == null) {
                    stmt.a(5);
                } else {
                    stmt.a(5, value.getImageFilePath());
                }
                if (value.getVideoFilePath() == null) {
                    stmt.a(6);
                } else {
                    stmt.a(6, value.getVideoFilePath());
                }
                if (value.getCaption() == null) {
                    stmt.a(7);
                } else {
                    stmt.a(7, value.getCaption());
                }
                // Index 8 is the WHERE placeholder. Dropping it leaves the condition unbound.
                stmt.a(8, value.getPk());
            }
        };
    }

    @Override
    public void insert(DBMedia dbMedia) {
        // h is reached only when the adapter call returns normally, while g always runs in
        // finally. A throwing write skips h but still reaches g.
        db.f();
        try {
            insertAdapter.a(dbMedia);
            db.h();
        } finally {
            db.g();
        }
    }

    @Override
    public void delete(DBMedia dbMedia) {
        db.f();
        try {
            deleteAdapter.a(dbMedia);
            db.h();
        } finally {
            db.g();
        }
    }

    @Override
    public j_2<List<DBMedia>> getMediasAsync(long userPk) {
        // userPk is bound now, but the query only runs when call() runs.
        final j _statement = j.a("select * from medias where user_pk = ?", 1);
        int _argIndex = 1;
        _statement.a(_argIndex, userPk);
        return j_2.a(new Callable<List<DBMedia>>() {
            @Override
            public List<DBMedia> call() throws Exception {
                // Each run of call() opens and closes its own cursor. The statement itself is left
                // open here.
                final Cursor _cursor = db.a(_statement);
                try {
                    final int _cursorIndexOfPk = _cursor.getColumnIndexOrThrow("pk");
                    final int _cursorIndexOfUserPk = _cursor.getColumnIndexOrThrow("user_pk");
                    final int _cursorIndexOfHasAudio = _cursor.getColumnIndexOrThrow("has_audio");
                    final int _cursorIndexOfTakenAt = _cursor.getColumnIndexOrThrow("taken_at");
                    final int _cursorIndexOfImageFilePath = _cursor.getColumnIndexOrThrow("image_file_path");
                    final int _cursorIndexOfVideoFilePath = _cursor.getColumnIndexOrThrow("video_file_path");
                    final int _cursorIndexOfCaption = _cursor.getColumnIndexOrThrow("caption");
                    // A user with no media yields an empty list, never null.
                    final List<DBMedia> _result = new ArrayList<DBMedia>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final DBMedia _item;
                        final long _tmpPk;
                        _tmpPk = _cursor.getLong(_cursorIndexOfPk);
                        final long _tmpUserPk;
                        _tmpUserPk = _cursor.getLong(_cursorIndexOfUserPk);
                        final boolean _tmpHasAudio;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfHasAudio);
                        // Any non-zero stored value reads back as true, not just 1.
                        _tmpHasAudio = _tmp != 0;
                        final long _tmpTakenAt;
                        _tmpTakenAt = _cursor.getLong(_cursorIndexOfTakenAt);
                        final String _tmpImageFilePath;
                        _tmpImageFilePath = _cursor.getString(_cursorIndexOfImageFilePath);
                        final String _tmpVideoFilePath;
                        _tmpVideoFilePath = _cursor.getString(_cursorIndexOfVideoFilePath);
                        final String _tmpCaption;
                        _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
                        _item = new DBMedia(_tmpPk,_tmpUserPk,_tmpHasAudio,_tmpTakenAt,_tmpImageFilePath,_tmpVideoFilePath,_tmpCaption);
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
                _statement.b();
            }
        });
    }

    @Override
    public List<DBMedia> getMedias(long userPk) {
        final j _statement = j.a("select * from medias where user_pk = ?", 1);
        int _argIndex = 1;
        _statement.a(_argIndex, userPk);
        final Cursor _cursor = db.a(_statement);
        try {
            final int _cursorIndexOfPk = _cursor.getColumnIndexOrThrow("pk");
            final int _cursorIndexOfUserPk = _cursor.getColumnIndexOrThrow("user_pk");
            final int _cursorIndexOfHasAudio = _cursor.getColumnIndexOrThrow("has_audio");
            final int _cursorIndexOfTakenAt = _cursor.getColumnIndexOrThrow("taken_at");
            final int _cursorIndexOfImageFilePath = _cursor.getColumnIndexOrThrow("image_file_path");
            final int _cursorIndexOfVideoFilePath = _cursor.getColumnIndexOrThrow("video_file_path");
            final int _cursorIndexOfCaption = _cursor.getColumnIndexOrThrow("caption");
            final List<DBMedia> _result = new ArrayList<DBMedia>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DBMedia _item;
                final long _tmpPk;
                _tmpPk = _cursor.getLong(_cursorIndexOfPk);
                final long _tmpUserPk;
                _tmpUserPk = _cursor.getLong(_cursorIndexOfUserPk);
                final boolean _tmpHasAudio;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfHasAudio);
                _tmpHasAudio = _tmp != 0;
                final long _tmpTakenAt;
                _tmpTakenAt = _cursor.getLong(_cursorIndexOfTakenAt);
                final String _tmpImageFilePath;
                _tmpImageFilePath = _cursor.getString(_cursorIndexOfImageFilePath);
                final String _tmpVideoFilePath;
                _tmpVideoFilePath = _cursor.getString(_cursorIndexOfVideoFilePath);
                final String _tmpCaption;
                _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
                _item = new DBMedia(_tmpPk,_tmpUserPk,_tmpHasAudio,_tmpTakenAt,_tmpImageFilePath,_tmpVideoFilePath,_tmpCaption);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.b();
        }
    }

    @Override
    public int countMedias(long userPk) {
        final j _statement = j.a("select COUNT(*) from medias where user_pk = ?", 1);
        int _argIndex = 1;
        _statement.a(_argIndex, userPk);
        final Cursor _cursor = db.a(_statement);
        try {
            final int _result;
            // COUNT(*) without GROUP BY returns exactly one row, holding 0 when the user has no
            // media. The else branch therefore never changes the result.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.b();
        }
    }

    @Override
    public DBMedia getMedia(long pk) {
        // Only the first matching row is read. When none matches, null is returned.
        final j _statement = j.a("select * from medias where pk = ?", 1);
        int _argIndex = 1;
        _statement.a(_argIndex, pk);
        final Cursor _cursor = db.a(_statement);
        try {
            final int _cursorIndexOfPk = _cursor.getColumnIndexOrThrow("pk");
            final int _cursorIndexOfUserPk = _cursor.getColumnIndexOrThrow("user_pk");
            final int _cursorIndexOfHasAudio = _cursor.getColumnIndexOrThrow("has_audio");
            final int _cursorIndexOfTakenAt = _cursor.getColumnIndexOrThrow("taken_at");
            final int _cursorIndexOfImageFilePath = _cursor.getColumnIndexOrThrow("image_file_path");
            final int _cursorIndexOfVideoFilePath = _cursor.getColumnIndexOrThrow("video_file_path");
            final int _cursorIndexOfCaption = _cursor.getColumnIndexOrThrow("caption");
            final DBMedia _result;
            if (_cursor.moveToFirst()) {
                final long _tmpPk;
                _tmpPk = _cursor.getLong(_cursorIndexOfPk);
                final long _tmpUserPk;
                _tmpUserPk = _cursor.getLong(_cursorIndexOfUserPk);
                final boolean _tmpHasAudio;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfHasAudio);
                _tmpHasAudio = _tmp != 0;
                final long _tmpTakenAt;
                _tmpTakenAt = _cursor.getLong(_cursorIndexOfTakenAt);
                final String _tmpImageFilePath;
                _tmpImageFilePath = _cursor.getString(_cursorIndexOfImageFilePath);
                final String _tmpVideoFilePath;
                _tmpVideoFilePath = _cursor.getString(_cursorIndexOfVideoFilePath);
                final String _tmpCaption;
                _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
                _result = new DBMedia(_tmpPk,_tmpUserPk,_tmpHasAudio,_tmpTakenAt,_tmpImageFilePath,_tmpVideoFilePath,_tmpCaption);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.b();
        }
    }
}
