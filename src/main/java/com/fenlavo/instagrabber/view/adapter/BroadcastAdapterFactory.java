/*
 * Creates a BroadcastAdapter whose lateinit view model stays unset until
 * BroadcastAdapterMembersInjector runs.
 */
package com.fenlavo.instagrabber.view.adapter;

/**
 * Proxies the BroadcastAdapter constructor; the DI sets its members afterwards.
 */
public final class BroadcastAdapterFactory {
    public static BroadcastAdapter newInstance() {
        return new BroadcastAdapter();
    }
}
