/*
 * Reads and writes rows of the medias table for DBMedia objects, using a RoomDatabase handed in at
 * construction. The constructor builds SQL adapters, each pairing a fixed statement with a bind
 * method that copies DBMedia getters into numbered placeholders. insert and delete run their
 * adapter inside a transaction on the caller's thread. The blocking reads acquire a
 * RoomSQLiteQuery, bind a user or media key, and turn each cursor row into a new DBMedia.
 * observeByUserPk instead returns a Flowable that runs the same user query on Room's query
 * executor and runs it again whenever medias changes.
 */
package com.fenlavo.instagrabber.model.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Maps DBMedia onto the medias table. Reads look columns up by name, so table and SQL column names
 * must stay in step.
 */
public class MediaDao_Impl implements MediaDao {

    /**
     * Every adapter and query runs through this one database, and observeByUserPk also takes its
     * query executor and invalidation tracker from it.
     */
    private final RoomDatabase db;

    /**
     * Its createQuery text and bind method must agree: bind fills placeholders 1 to 8 in the order
     * the INSERT lists its columns, so moving a column in the SQL means renumbering every bind
     * call that follows it.
     */
    private final EntityInsertionAdapter<DBMedia> insertAdapter;

    /**
     * Only the pk is bound, so delete removes the row whose key matches, whatever the other fields
     * of the passed object hold. If no row has that pk, the statement simply affects nothing.
     */
    private final EntityDeletionOrUpdateAdapter<DBMedia> deleteAdapter;

    private final EntityDeletionOrUpdateAdapter<DBMedia> updateAdapter;

    public MediaDao_Impl(RoomDatabase database) {
        db = database;
        insertAdapter = new EntityInsertionAdapter<DBMedia>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE means a second insert with the same pk replaces the whole row. Null
                // path, caption or link fields overwrite stored values rather than keeping them.
                return "INSERT OR REPLACE INTO `medias`(`pk`,`user_pk`,`has_audio`,`taken_at`,`image_file_path`,`video_file_path`,`caption`,`link`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DBMedia value) {
                // Placeholder indexes start at 1, not 0, and index 1 is pk because pk is first in
                // the column list above.
                stmt.bindLong(1, value.getPk());
                stmt.bindLong(2, value.getUserPk());
                final int _tmp;
                // has_audio is stored as the integer 1 or 0, since SQLite has no boolean column
                // type.
                _tmp = value.getHasAudio() ? 1 : 0;
                stmt.bindLong(3, _tmp);
                // taken_at is written exactly as the long from getTakenAt, and the read methods
                // hand it back with getLong, so no unit conversion happens in either direction.
                stmt.bindLong(4, value.getTakenAt());
                // A null path, caption or link takes bindNull; bindString only receives non-null
                // strings.
                if (value.getImageFilePath() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getImageFilePath());
                }
                if (value.getVideoFilePath() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getVideoFilePath());
                }
                if (value.getCaption() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getCaption());
                }
                if (value.getLink() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getLink());
                }
            }
        };
        deleteAdapter = new EntityDeletionOrUpdateAdapter<DBMedia>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `medias` WHERE `pk` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DBMedia value) {
                stmt.bindLong(1, value.getPk());
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter<DBMedia>(database) {
            @Override
            public String createQuery() {
                // pk is both set and matched, bound from the same getter at indexes 1 and 9, so
                // the row keeps its key. With OR REPLACE, if the new values break a uniqueness
                // constraint, SQLite deletes the conflicting row instead of failing the update.
                return "UPDATE OR REPLACE `medias` SET `pk` = ?,`user_pk` = ?,`has_audio` = ?,`taken_at` = ?,`image_file_path` = ?,`video_file_path` = ?,`caption` = ?,`link` = ? WHERE `pk` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DBMedia value) {
                // The binding order here copies the insert adapter one for one, so placeholders 1
                // to 8 line up with the SET list in the same order.
                stmt.bindLong(1, value.getPk());
                stmt.bindLong(2, value.getUserPk());
                final int _tmp;
                _tmp = value.getHasAudio() ? 1 : 0;
                stmt.bindLong(3, _tmp);
                stmt.bindLong(4, value.getTakenAt());
                if (value.getImageFilePath() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getImageFilePath());
                }
                if (value.getVideoFilePath() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getVideoFilePath());
                }
                if (value.getCaption() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getCaption());
                }
                if (value.getLink() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getLink());
                }
                // Index 9 is the WHERE placeholder. Dropping it leaves the condition unbound.
                stmt.bindLong(9, value.getPk());
            }
        };
    }

    /**
     * The write runs synchronously on the calling thread. Inserting twice with the same pk leaves
     * a single row that holds the values from the second call.
     */
    @Override
    public void insert(DBMedia dbMedia) {
        // setTransactionSuccessful is reached only when the adapter call returns normally, while
        // endTransaction always runs in finally. A throwing write skips the first but still reaches
        // the second.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // Any row id the insert produces is ignored, so callers learn nothing about whether an
            // existing row was replaced.
            insertAdapter.insert(dbMedia);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void delete(DBMedia dbMedia) {
        // The same pattern as insert applies: if handle throws, setTransactionSuccessful is
        // skipped, and endTransaction then rolls the delete back.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // handle returns how many rows it removed, but that count is dropped here, so callers
            // cannot tell whether the pk existed.
            deleteAdapter.handle(dbMedia);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * A subscriber first receives the current list, then a fresh list after each change to medias.
     * The observer watches the whole table, so a change to another user's rows also produces a
     * new, possibly identical, list.
     */
    @Override
    public Flowable<List<DBMedia>> observeByUserPk(long userPk) {
        // userPk is bound now, but the query only runs when call() runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from medias where user_pk = ?", 1);
        int _argIndex = 1;
        // The user key is bound only once, here. Every later run of the query reuses it, so a
        // single Flowable always follows the same user.
        _statement.bindLong(_argIndex, userPk);
        final Callable<List<DBMedia>> _callable = new Callable<List<DBMedia>>() {
            @Override
            public List<DBMedia> call() throws Exception {
                // Each run of call() opens and closes its own cursor. The statement itself is left
                // open here.
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    // Column positions are looked up again on every run rather than cached. A
                    // missing column throws from inside the stream and reaches the subscriber as
                    // an error.
                    final int _cursorIndexOfPk = CursorUtil.getColumnIndexOrThrow(_cursor, "pk");
                    final int _cursorIndexOfUserPk = CursorUtil.getColumnIndexOrThrow(_cursor, "user_pk");
                    final int _cursorIndexOfHasAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "has_audio");
                    final int _cursorIndexOfTakenAt = CursorUtil.getColumnIndexOrThrow(_cursor, "taken_at");
                    final int _cursorIndexOfImageFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_file_path");
                    final int _cursorIndexOfVideoFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "video_file_path");
                    final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
                    final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
                    // A user with no media yields an empty list, never null.
                    final List<DBMedia> _result = new ArrayList<DBMedia>(_cursor.getCount());
                    // The SQL has no ORDER BY, so list order is whatever SQLite returns and must
                    // not be relied on.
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
                        final String _tmpLink;
                        _tmpLink = _cursor.getString(_cursorIndexOfLink);
                        // The arguments must follow the DBMedia constructor order: pk, user pk,
                        // audio flag, taken time, image path, video path, caption, link. Swapping
                        // two String arguments would still compile but would put values into the
                        // wrong fields.
                        _item = new DBMedia(_tmpPk,_tmpUserPk,_tmpHasAudio,_tmpTakenAt,_tmpImageFilePath,_tmpVideoFilePath,_tmpCaption,_tmpLink);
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
        };
        // RxRoom.createFlowable (room-rxjava2, not served) written out: the query runs on Room's
        // query executor when subscribed and again after each change to medias; a reader that lags
        // gets only the latest change.
        final Scheduler _scheduler = Schedulers.from(db.getQueryExecutor());
        // Each subscription registers its own observer with the invalidation tracker.
        // setCancellable removes that observer when the subscription is disposed, so a stream that
        // has been dropped stops receiving table notifications.
        return Flowable.create((FlowableEmitter<Object> emitter) -> {
            final InvalidationTracker.Observer _observer = new InvalidationTracker.Observer("medias") {
                @Override
                public void onInvalidated(Set<String> tables) {
                    // The set of changed tables only serves as a trigger for the map step below,
                    // which never reads its contents.
                    emitter.onNext(tables);
                }
            };
            db.getInvalidationTracker().addObserver(_observer);
            emitter.setCancellable(() -> db.getInvalidationTracker().removeObserver(_observer));
            // This first emission is what starts the initial query. Without it a subscriber would
            // see nothing until medias next changed. The map step ignores the emitted object and
            // calls the callable.
            emitter.onNext(_observer);
        }, BackpressureStrategy.LATEST).subscribeOn(_scheduler).unsubscribeOn(_scheduler)
                .observeOn(_scheduler).map(o -> _callable.call());
    }

    /**
     * This is the blocking form of observeByUserPk, with the same SQL and the same row mapping,
     * run once on the calling thread. Here the statement is released in finally, not at garbage
     * collection.
     */
    @Override
    public List<DBMedia> getByUserPk(long userPk) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from medias where user_pk = ?", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, userPk);
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfPk = CursorUtil.getColumnIndexOrThrow(_cursor, "pk");
            final int _cursorIndexOfUserPk = CursorUtil.getColumnIndexOrThrow(_cursor, "user_pk");
            final int _cursorIndexOfHasAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "has_audio");
            final int _cursorIndexOfTakenAt = CursorUtil.getColumnIndexOrThrow(_cursor, "taken_at");
            final int _cursorIndexOfImageFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_file_path");
            final int _cursorIndexOfVideoFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "video_file_path");
            final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final List<DBMedia> _result = new ArrayList<DBMedia>(_cursor.getCount());
            // A user with no stored media skips the loop and gets an empty list. As in the
            // observed query, the order of the rows is not fixed.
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
                final String _tmpLink;
                _tmpLink = _cursor.getString(_cursorIndexOfLink);
                _item = new DBMedia(_tmpPk,_tmpUserPk,_tmpHasAudio,_tmpTakenAt,_tmpImageFilePath,_tmpVideoFilePath,_tmpCaption,_tmpLink);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released, and both steps still run when
            // a column lookup or a row read throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int countByUserPk(long userPk) {
        // Only the count is loaded, so no DBMedia objects are built. For example, a user with
        // three stored media gives one row holding 3, and that value is returned.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select COUNT(*) from medias where user_pk = ?", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, userPk);
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) without GROUP BY returns exactly one row, holding 0 when the user has no
            // media. The else branch therefore never changes the result.
            if (_cursor.moveToFirst()) {
                // Column 0 is the only column that COUNT(*) produces, so it is read by position
                // rather than by name.
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public DBMedia getByPk(long pk) {
        // Only the first matching row is read. When none matches, null is returned.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from medias where pk = ?", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, pk);
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfPk = CursorUtil.getColumnIndexOrThrow(_cursor, "pk");
            final int _cursorIndexOfUserPk = CursorUtil.getColumnIndexOrThrow(_cursor, "user_pk");
            final int _cursorIndexOfHasAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "has_audio");
            final int _cursorIndexOfTakenAt = CursorUtil.getColumnIndexOrThrow(_cursor, "taken_at");
            final int _cursorIndexOfImageFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_file_path");
            final int _cursorIndexOfVideoFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "video_file_path");
            final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final DBMedia _result;
            // pk is the key that the delete and update adapters match on, so moveToFirst tells
            // whether this media is stored at all.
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
                final String _tmpLink;
                _tmpLink = _cursor.getString(_cursorIndexOfLink);
                _result = new DBMedia(_tmpPk,_tmpUserPk,_tmpHasAudio,_tmpTakenAt,_tmpImageFilePath,_tmpVideoFilePath,_tmpCaption,_tmpLink);
            } else {
                // A missing row yields null rather than an exception, so callers must check the
                // result before using it.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
