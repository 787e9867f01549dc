/*
 * Hands out MediaDao objects by calling AppModule.provideMediaDao on a database fetched from
 * databaseProvider at each get. create merely wraps the two arguments in a new factory.
 */
package com.fenlavo.instagrabber.di.module;

import com.fenlavo.instagrabber.model.database.AppDatabase;
import com.fenlavo.instagrabber.model.database.MediaDao;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CacheModule_ProvideHelperFactory implements Factory<MediaDao> {
    private final AppModule module;
    private final Provider<AppDatabase> databaseProvider;

    public CacheModule_ProvideHelperFactory(final AppModule module, final Provider<AppDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public MediaDao get() {
        // The database is fetched on every call, so whether it is shared depends on
        // databaseProvider's own scope.
        return provideMediaDao(module, databaseProvider.get());
    }

    public static CacheModule_ProvideHelperFactory create(final AppModule module, final Provider<AppDatabase> databaseProvider) {
        return new CacheModule_ProvideHelperFactory(module, databaseProvider);
    }

    public static MediaDao provideMediaDao(final AppModule instance, final AppDatabase database) {
        // A null DAO throws NullPointerException with the given message.
        return Preconditions.checkNotNull(instance.provideMediaDao(database), "Cannot return null from a non-@Nullable @Provides method");
    }
}
