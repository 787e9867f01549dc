/*
 * Hands out ApiService objects by calling CoreModule.provideApiService with a Gson and a
 * NetworkHolder, each fetched from its own provider at every get. create only stores the three
 * arguments.
 */
package com.fenlavo.instagrabber.di.module;

import com.fenlavo.instagrabber.network.ApiService;
import com.fenlavo.instagrabber.util.time.NetworkHolder;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvideApiServiceFactory implements Factory<ApiService> {
    private final CoreModule module;
    private final Provider<Gson> gsonProvider;
    private final Provider<NetworkHolder> networkHolderProvider;

    public ServiceModule_ProvideApiServiceFactory(final CoreModule module, final Provider<Gson> gsonProvider, final Provider<NetworkHolder> networkHolderProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
        this.networkHolderProvider = networkHolderProvider;
    }

    @Override
    public ApiService get() {
        // Both providers are asked on every call, Gson first and the holder second, so each get
        // builds a new ApiService around whatever they return at that moment.
        return provideApiService(module, gsonProvider.get(), networkHolderProvider.get());
    }

    public static ServiceModule_ProvideApiServiceFactory create(final CoreModule module, final Provider<Gson> gsonProvider, final Provider<NetworkHolder> networkHolderProvider) {
        return new ServiceModule_ProvideApiServiceFactory(module, gsonProvider, networkHolderProvider);
    }

    public static ApiService provideApiService(final CoreModule instance, final Gson gson, final NetworkHolder networkHolder) {
        // Throws NullPointerException with the message shown if provideApiService returns null.
        return Preconditions.checkNotNull(instance.provideApiService(gson, networkHolder), "Cannot return null from a non-@Nullable @Provides method");
    }
}
