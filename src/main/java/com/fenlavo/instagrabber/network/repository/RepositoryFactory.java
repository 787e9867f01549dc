/*
 * Dagger factory for Repository: get constructs it and fills its four fields through the members
 * injectors, asking each provider anew every time. Every get gives a new Repository, so two of
 * them share only what the providers hand out.
 */
package com.fenlavo.instagrabber.network.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenlavo.instagrabber.model.database.AccountDao;
import com.fenlavo.instagrabber.network.ApiService;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds the Repository and sets its fields. The context reaches it through the preferences
 * helper, so contextProvider is not read here.
 */
public final class RepositoryFactory implements Factory<Repository> {
    private final Provider<RequestInterceptor> interceptorProvider;
    private final Provider<ApiService> apiServiceProvider;
    private final Provider<AccountDao> accountDaoProvider;
    private final Provider<SharedPreferences> preferencesProvider;

    /**
     * Providers are kept, not values, so nothing is created until get.
     */
    public RepositoryFactory(final Provider<RequestInterceptor> interceptorProvider,
            final Provider<ApiService> apiServiceProvider,
            final Provider<AccountDao> accountDaoProvider,
            final Provider<SharedPreferences> preferencesProvider) {
        this.interceptorProvider = interceptorProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.accountDaoProvider = accountDaoProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public Repository get() {
        Repository instance = newInstance();
        // Every field is a lateinit, so all four must be set before account or signIn runs, or
        // reading one throws.
        NetworkMembersInjector.setInterceptor(instance, interceptorProvider.get());
        NetworkMembersInjector.setApiService(instance, apiServiceProvider.get());
        DatabaseMembersInjector.setAccountDao(instance, accountDaoProvider.get());
        ContextMembersInjector.setPreferences(instance, preferencesProvider.get());
        return instance;
    }

    /**
     * The argument order matches the constructor's, apart from the trailing context provider.
     */
    public static RepositoryFactory create(final Provider<RequestInterceptor> interceptorProvider,
            final Provider<ApiService> apiServiceProvider,
            final Provider<AccountDao> accountDaoProvider,
            final Provider<SharedPreferences> preferencesProvider,
            final Provider<Context> contextProvider) {
        return new RepositoryFactory(interceptorProvider, apiServiceProvider, accountDaoProvider,
                preferencesProvider);
    }

    /**
     * Gives the bare object, with no field set.
     */
    public static Repository newInstance() {
        return new Repository();
    }
}
