/*
 * Gives the DI the SharedPreferences named "accounts", opened in private mode. get reads the
 * context provider on every call and passes the context to the static provideHelper, so the lookup
 * can also be called without a factory.
 */
package com.fenlavo.instagrabber.network.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenlavo.instagrabber.network.ApiService;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Provides Repository's helper: the preferences where it keeps the signed-in account. Of the three
 * providers the DI hands in, only the context is read.
 */
public final class RepositoryModule_ProvideHelperFactory implements Factory<SharedPreferences> {
    private final Provider<Context> contextProvider;

    public RepositoryModule_ProvideHelperFactory(final Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public SharedPreferences get() {
        return provideHelper(contextProvider.get());
    }

    public static RepositoryModule_ProvideHelperFactory create(
            final Provider<RequestInterceptor> interceptorProvider,
            final Provider<ApiService> apiServiceProvider, final Provider<Context> contextProvider) {
        return new RepositoryModule_ProvideHelperFactory(contextProvider);
    }

    /**
     * The platform returns the same instance for one name within a process, so every call shares
     * one store.
     */
    public static SharedPreferences provideHelper(final Context context) {
        return context.getSharedPreferences("accounts", Context.MODE_PRIVATE);
    }
}
