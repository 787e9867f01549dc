/*
 * Hands out NetworkHolder objects by calling CoreModule.provideNetworkHolder with a Gson from
 * gsonProvider; create only stores the module and provider.
 */
package com.fenlavo.instagrabber.di.module;

import com.fenlavo.instagrabber.util.time.NetworkHolder;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideHelperFactory implements Factory<NetworkHolder> {
    private final CoreModule module;
    private final Provider<Gson> gsonProvider;

    public NetworkModule_ProvideHelperFactory(final CoreModule module, final Provider<Gson> gsonProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public NetworkHolder get() {
        // Gson is fetched and a new holder is built on every call, so holders are shared only if
        // something caches this factory.
        return provideNetworkHolder(module, gsonProvider.get());
    }

    public static NetworkModule_ProvideHelperFactory create(final CoreModule module, final Provider<Gson> gsonProvider) {
        return new NetworkModule_ProvideHelperFactory(module, gsonProvider);
    }

    public static NetworkHolder provideNetworkHolder(final CoreModule instance, final Gson gson) {
        // A null holder throws NullPointerException with the given message.
        return Preconditions.checkNotNull(instance.provideNetworkHolder(gson), "Cannot return null from a non-@Nullable @Provides method");
    }
}
