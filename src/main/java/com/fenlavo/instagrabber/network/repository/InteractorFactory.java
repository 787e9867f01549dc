/*
 * Dagger factory for DownloadRefreshable: it holds one provider per injected field, and get
 * constructs the object, then fills it through the members injectors. The providers are asked
 * again on every get, so whether the DAOs or the ApiService are shared depends on how they are
 * bound.
 */
package com.fenlavo.instagrabber.network.repository;

import android.content.Context;

import com.fenlavo.instagrabber.model.database.MediaDao;
import com.fenlavo.instagrabber.model.database.UserDao;
import com.fenlavo.instagrabber.network.ApiService;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds a DownloadRefreshable and sets its five fields; every get builds a new one.
 */
public final class InteractorFactory implements Factory<DownloadRefreshable> {
    /**
     * Kept as providers, not values, so each get reads them anew.
     */
    private final Provider<RequestInterceptor> interceptorProvider;
    private final Provider<ApiService> apiServiceProvider;
    private final Provider<Context> contextProvider;
    private final Provider<UserDao> userDaoProvider;
    private final Provider<MediaDao> mediaDaoProvider;

    public InteractorFactory(final Provider<RequestInterceptor> interceptorProvider,
            final Provider<ApiService> apiServiceProvider, final Provider<Context> contextProvider,
            final Provider<UserDao> userDaoProvider, final Provider<MediaDao> mediaDaoProvider) {
        this.interceptorProvider = interceptorProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.contextProvider = contextProvider;
        this.userDaoProvider = userDaoProvider;
        this.mediaDaoProvider = mediaDaoProvider;
    }

    @Override
    public DownloadRefreshable get() {
        DownloadRefreshable instance = newInstance();
        // The network fields go first, then the context and the DAOs; all five must be set before
        // any download, since each is a lateinit that throws when read unset.
        NetworkMembersInjector.setInterceptor(instance, interceptorProvider.get());
        NetworkMembersInjector.setApiService(instance, apiServiceProvider.get());
        ContextMembersInjector.setContext(instance, contextProvider.get());
        DatabaseMembersInjector.setUserDao(instance, userDaoProvider.get());
        DatabaseMembersInjector.setMediaDao(instance, mediaDaoProvider.get());
        return instance;
    }

    /**
     * Static alternative to the constructor, taking the same providers in the same order.
     */
    public static InteractorFactory create(final Provider<RequestInterceptor> interceptorProvider,
            final Provider<ApiService> apiServiceProvider, final Provider<Context> contextProvider,
            final Provider<UserDao> userDaoProvider, final Provider<MediaDao> mediaDaoProvider) {
        return new InteractorFactory(interceptorProvider, apiServiceProvider, contextProvider,
                userDaoProvider, mediaDaoProvider);
    }

    /**
     * Gives the bare object, none of its five fields set.
     */
    public static DownloadRefreshable newInstance() {
        return new DownloadRefreshable();
    }
}
