/*
 * Supplies a new RequestInterceptor on every call, built with its no-argument constructor.
 */
package com.fenlavo.instagrabber.di.module;

import com.fenlavo.instagrabber.network.repository.RequestInterceptor;

import dagger.Module;

@Module
public final class UtilModule {

    RequestInterceptor provideInterceptor() {
        return new RequestInterceptor();
    }
}
