/*
 * Gives a new UserFeedRepository on each call; no instance is kept here.
 */
package com.fenlavo.instagrabber.network.repository;

/**
 * Proxies the UserFeedRepository constructor; the DI sets its members afterwards.
 */
public final class UserFeedRepositoryFactory {
    public static UserFeedRepository newInstance() {
        return new UserFeedRepository();
    }
}
