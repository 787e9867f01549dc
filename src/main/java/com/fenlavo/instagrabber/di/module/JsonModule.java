/*
 * Supplies a Gson with default settings, a new one per call.
 */
package com.fenlavo.instagrabber.di.module;

import com.google.gson.Gson;

import dagger.Module;

@Module
public final class JsonModule {

    Gson provideGson() {
        return new Gson();
    }
}
