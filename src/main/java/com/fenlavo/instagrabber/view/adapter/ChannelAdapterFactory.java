/*
 * Uses the default pages = false, so the adapter inflates the grid layout.
 */
package com.fenlavo.instagrabber.view.adapter;

/**
 * Proxies the ChannelAdapter constructor (the grid); the DI sets its members afterwards.
 */
public final class ChannelAdapterFactory {
    public static ChannelAdapter newInstance() {
        return new ChannelAdapter();
    }
}
