/*
 * Returns a new LocalRepository on each call, with apiService not yet set.
 */
package com.fenlavo.instagrabber.network.repository;

/**
 * Proxies the LocalRepository constructor; the DI sets its members afterwards.
 */
public final class LocalRepositoryFactory {
    public static LocalRepository newInstance() {
        return new LocalRepository();
    }
}
