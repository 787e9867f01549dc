/*
 * Hands out AccountDao objects by calling AppModule.provideAccountDao with a database taken from
 * databaseProvider; nothing is built until get runs.
 */
package com.fenlavo.instagrabber.di.module;

import com.fenlavo.instagrabber.model.database.AppDatabase;
import com.fenlavo.instagrabber.model.database.AccountDao;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseModule_ProvideHelperFactory implements Factory<AccountDao> {
    private final AppModule module;
    private final Provider<AppDatabase> databaseProvider;

    public DatabaseModule_ProvideHelperFactory(final AppModule module, final Provider<AppDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public AccountDao get() {
        // A fresh database lookup happens on every call; whether it is the same database each time
        // is up to databaseProvider.
        return provideAccountDao(module, databaseProvider.get());
    }

    public static DatabaseModule_ProvideHelperFactory create(final AppModule module, final Provider<AppDatabase> databaseProvider) {
        return new DatabaseModule_ProvideHelperFactory(module, databaseProvider);
    }

    public static AccountDao provideAccountDao(final AppModule instance, final AppDatabase database) {
        // Throws NullPointerException with the message shown if provideAccountDao returns null, so
        // callers never receive a null DAO.
        return Preconditions.checkNotNull(instance.provideAccountDao(database), "Cannot return null from a non-@Nullable @Provides method");
    }
}
