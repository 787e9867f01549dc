/*
 * Static setter the DI calls after construction; login and twoFactorLogin read apiService, so it
 * must run first.
 */
package com.fenlavo.instagrabber.network.repository;

import com.fenlavo.instagrabber.network.ApiService;

/**
 * LocalRepository needs only the ApiService (its auth client), no RequestInterceptor.
 */
public final class LocalRepositoryMembersInjector {
    public static void setApiService(final LocalRepository instance, final ApiService apiService) {
        instance.apiService = apiService;
    }
}
