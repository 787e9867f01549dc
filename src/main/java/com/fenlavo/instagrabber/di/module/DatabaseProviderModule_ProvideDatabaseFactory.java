/*
 * Hands out the Room database by calling AppModule.provideDatabase with a context taken from
 * contextProvider at each get; create only stores its arguments.
 */
package com.fenlavo.instagrabber.di.module;

import android.content.Context;

import com.fenlavo.instagrabber.model.database.AppDatabase;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseProviderModule_ProvideDatabaseFactory implements Factory<AppDatabase> {
    private final AppModule module;
    private final Provider<Context> contextProvider;

    public DatabaseProviderModule_ProvideDatabaseFactory(final AppModule module, final Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public AppDatabase get() {
        // Every call reaches provideDatabase, which builds a new database object, so sharing one
        // instance needs a caching provider around this factory.
        return provideDatabase(module, contextProvider.get());
    }

    public static DatabaseProviderModule_ProvideDatabaseFactory create(final AppModule module, final Provider<Context> contextProvider) {
        return new DatabaseProviderModule_ProvideDatabaseFactory(module, contextProvider);
    }

    public static AppDatabase provideDatabase(final AppModule instance, final Context context) {
        // A null database throws NullPointerException with the given message.
        return Preconditions.checkNotNull(instance.provideDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
