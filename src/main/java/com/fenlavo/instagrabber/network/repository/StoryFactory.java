/*
 * Gives a new Story on each call; no instance is kept here.
 */
package com.fenlavo.instagrabber.network.repository;

/**
 * Proxies the Story constructor; the DI sets its members afterwards.
 */
public final class StoryFactory {
    public static Story newInstance() {
        return new Story();
    }
}
