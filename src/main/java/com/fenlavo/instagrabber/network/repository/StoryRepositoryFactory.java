/*
 * Gives a new StoryRepository on each call; no instance is kept here.
 */
package com.fenlavo.instagrabber.network.repository;

/**
 * Proxies the StoryRepository constructor; the DI sets its members afterwards.
 */
public final class StoryRepositoryFactory {
    public static StoryRepository newInstance() {
        return new StoryRepository();
    }
}
