/*
 * Returns a new ReelsTrayRepository on each call, its lateinit fields still unset.
 */
package com.fenlavo.instagrabber.network.repository;

/**
 * Proxies the ReelsTrayRepository constructor; the DI sets its members afterwards.
 */
public final class ReelsTrayRepositoryFactory {
    public static ReelsTrayRepository newInstance() {
        return new ReelsTrayRepository();
    }
}
