/*
 * Returns a new Refreshable on each call, nothing set on it.
 */
package com.fenlavo.instagrabber.network.repository;

/**
 * Proxies the Refreshable constructor; the DI sets its members afterwards.
 */
public final class RefreshableFactory {
    public static Refreshable newInstance() {
        return new Refreshable();
    }
}
