/*
 * Gives a new SearchRepository on each call; no instance is kept here.
 */
package com.fenlavo.instagrabber.network.repository;

/**
 * Proxies the SearchRepository constructor; the DI sets its members afterwards.
 */
public final class SearchRepositoryFactory {
    public static SearchRepository newInstance() {
        return new SearchRepository();
    }
}
