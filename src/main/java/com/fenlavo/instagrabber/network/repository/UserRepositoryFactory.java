/*
 * Gives a new UserRepository on each call; no instance is kept here.
 */
package com.fenlavo.instagrabber.network.repository;

/**
 * Proxies the UserRepository constructor; the DI sets its members afterwards.
 */
public final class UserRepositoryFactory {
    public static UserRepository newInstance() {
        return new UserRepository();
    }
}
