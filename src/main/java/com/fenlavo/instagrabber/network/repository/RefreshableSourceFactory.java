/*
 * Returns a new RefreshableSource on each call, its lateinit fields still unset.
 */
package com.fenlavo.instagrabber.network.repository;

/**
 * Proxies the RefreshableSource constructor; the DI sets its members afterwards.
 */
public final class RefreshableSourceFactory {
    public static RefreshableSource newInstance() {
        return new RefreshableSource();
    }
}
