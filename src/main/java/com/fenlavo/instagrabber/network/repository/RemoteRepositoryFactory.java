/*
 * Returns a new RemoteRepository on each call, nothing set on it by this code.
 */
package com.fenlavo.instagrabber.network.repository;

/**
 * Proxies the RemoteRepository constructor; the DI sets its members afterwards.
 */
public final class RemoteRepositoryFactory {
    public static RemoteRepository newInstance() {
        return new RemoteRepository();
    }
}
