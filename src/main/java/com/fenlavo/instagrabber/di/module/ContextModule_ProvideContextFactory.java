/*
 * Hands out the Context by delegating to AppModule.provideContext on every get; create builds a
 * factory around the module.
 */
package com.fenlavo.instagrabber.di.module;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextModule_ProvideContextFactory implements Factory<Context> {
    private final AppModule module;

    public ContextModule_ProvideContextFactory(final AppModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return provideContext(module);
    }

    public static ContextModule_ProvideContextFactory create(final AppModule module) {
        return new ContextModule_ProvideContextFactory(module);
    }

    public static Context provideContext(final AppModule instance) {
        // Since provideContext returns the stored App, this throws NullPointerException only if
        // that App was null.
        return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
