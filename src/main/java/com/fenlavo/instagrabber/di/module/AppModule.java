/*
 * Holds the App and builds from it the context, the Room database and the three DAOs, each DAO
 * read from the database passed in.
 */
package com.fenlavo.instagrabber.di.module;

import android.content.Context;

import androidx.room.Room;

import com.fenlavo.instagrabber.App;
import com.fenlavo.instagrabber.model.database.AccountDao;
import com.fenlavo.instagrabber.model.database.AppDatabase;
import com.fenlavo.instagrabber.model.database.MediaDao;
import com.fenlavo.instagrabber.model.database.UserDao;

import dagger.Module;

/**
 * The application's context and its database with the DAOs.
 */
@Module
public final class AppModule {
    private final App app;

    public AppModule(App app) {
        this.app = app;
    }

    /**
     * The App itself serves as the Context.
     */
    Context provideContext() {
        return app;
    }

    /**
     * Each call builds a new database handle on the file media.db, registering the 1-to-2 and
     * 2-to-3 migrations so an older file is upgraded step by step.
     */
    AppDatabase provideDatabase(Context context) {
        return Room.databaseBuilder(context, AppDatabase.class, "media.db")
                .addMigrations(AppDatabase.Companion.getMigration1To2(), AppDatabase.Companion.getMigration2To3())
                .build();
    }

    UserDao provideUserDao(AppDatabase database) {
        return database.getUserDao();
    }

    MediaDao provideMediaDao(AppDatabase database) {
        return database.getMediaDao();
    }

    AccountDao provideAccountDao(AppDatabase database) {
        return database.getAccountDao();
    }
}
