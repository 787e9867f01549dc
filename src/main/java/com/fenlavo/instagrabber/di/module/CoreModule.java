/*
 * Builds a NetworkHolder from Gson, and an ApiService from that Gson plus a NetworkHolder,
 * creating new objects on every call.
 */
package com.fenlavo.instagrabber.di.module;

import com.fenlavo.instagrabber.network.ApiService;
import com.fenlavo.instagrabber.util.time.NetworkHolder;
import com.google.gson.Gson;

import dagger.Module;

/**
 * The network holder and the API entry.
 */
@Module
public final class CoreModule {

    NetworkHolder provideNetworkHolder(Gson gson) {
        return new NetworkHolder(gson);
    }

    ApiService provideApiService(Gson gson, NetworkHolder networkHolder) {
        return new ApiService(gson, networkHolder);
    }
}
