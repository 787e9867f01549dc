/*
 * Returns a new BroadcastRepository on each call, its lateinit fields still unset.
 */
package com.fenlavo.instagrabber.network.repository;

/**
 * Proxies the BroadcastRepository constructor; the DI sets its members afterwards.
 */
public final class BroadcastRepositoryFactory {
    public static BroadcastRepository newInstance() {
        return new BroadcastRepository();
    }
}
