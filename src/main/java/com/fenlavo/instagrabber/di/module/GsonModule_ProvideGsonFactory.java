/*
 * Hands out Gson by calling JsonModule.provideGson on every get, so each call yields a new Gson;
 * create only wraps the module.
 */
package com.fenlavo.instagrabber.di.module;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonModule_ProvideGsonFactory implements Factory<Gson> {
    private final JsonModule module;

    public GsonModule_ProvideGsonFactory(final JsonModule module) {
        this.module = module;
    }

    @Override
    public Gson get() {
        return provideGson(module);
    }

    public static GsonModule_ProvideGsonFactory create(final JsonModule module) {
        return new GsonModule_ProvideGsonFactory(module);
    }

    public static Gson provideGson(final JsonModule instance) {
        // Throws NullPointerException with the message shown if provideGson returns null.
        return Preconditions.checkNotNull(instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
