/*
 * Hands out RequestInterceptor objects through UtilModule.provideInterceptor, which makes a new
 * one on every get; create only wraps the module.
 */
package com.fenlavo.instagrabber.di.module;

import com.fenlavo.instagrabber.network.repository.RequestInterceptor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InterceptorModule_ProvideInterceptorFactory implements Factory<RequestInterceptor> {
    private final UtilModule module;

    public InterceptorModule_ProvideInterceptorFactory(final UtilModule module) {
        this.module = module;
    }

    @Override
    public RequestInterceptor get() {
        // No caching happens here, so two calls give two separate interceptors.
        return provideInterceptor(module);
    }

    public static InterceptorModule_ProvideInterceptorFactory create(final UtilModule module) {
        return new InterceptorModule_ProvideInterceptorFactory(module);
    }

    public static RequestInterceptor provideInterceptor(final UtilModule instance) {
        // A null from the module throws NullPointerException with the message shown.
        return Preconditions.checkNotNull(instance.provideInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
