/*
 * Returns a new HighlightRepository on each call, its lateinit fields still unset.
 */
package com.fenlavo.instagrabber.network.repository;

/**
 * Proxies the HighlightRepository constructor; the DI sets its members afterwards.
 */
public final class HighlightRepositoryFactory {
    public static HighlightRepository newInstance() {
        return new HighlightRepository();
    }
}
