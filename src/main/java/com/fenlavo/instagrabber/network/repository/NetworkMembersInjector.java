/*
 * Static setters the DI factories call after construction; the service getter reads both fields,
 * so a network call made before them throws.
 */
package com.fenlavo.instagrabber.network.repository;

import com.fenlavo.instagrabber.network.ApiService;

/**
 * Sets the NetworkRepository fields that every network repository shares.
 */
public final class NetworkMembersInjector {
    public static void setInterceptor(final NetworkRepository instance,
            final RequestInterceptor interceptor) {
        instance.interceptor = interceptor;
    }

    public static void setApiService(final NetworkRepository instance, final ApiService apiService) {
        instance.apiService = apiService;
    }
}
