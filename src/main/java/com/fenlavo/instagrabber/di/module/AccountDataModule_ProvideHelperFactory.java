/*
 * Hands out UserDao objects by calling AppModule.provideUserDao with a database taken from the
 * supplied provider. create and the constructor only store the module and provider, and no DAO is
 * made until get is called.
 */
package com.fenlavo.instagrabber.di.module;

import com.fenlavo.instagrabber.model.database.AppDatabase;
import com.fenlavo.instagrabber.model.database.UserDao;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountDataModule_ProvideHelperFactory implements Factory<UserDao> {
    private final AppModule module;
    private final Provider<AppDatabase> databaseProvider;

    public AccountDataModule_ProvideHelperFactory(final AppModule module, final Provider<AppDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public UserDao get() {
        // Each call asks databaseProvider again, so whether calls share one database rests on that
        // provider.
        return provideUserDao(module, databaseProvider.get());
    }

    public static AccountDataModule_ProvideHelperFactory create(final AppModule module, final Provider<AppDatabase> databaseProvider) {
        return new AccountDataModule_ProvideHelperFactory(module, databaseProvider);
    }

    public static UserDao provideUserDao(final AppModule instance, final AppDatabase database) {
        // A null from provideUserDao throws NullPointerException carrying the message shown
        // instead of returning null.
        return Preconditions.checkNotNull(instance.provideUserDao(database), "Cannot return null from a non-@Nullable @Provides method");
    }
}
