/*
 * Keeps a list of Listener objects, created on first use, and lets subclasses such as RemoteLoader
 * broadcast resume, pause and message events to every registered listener.
 */
package com.sdk.listener;

import java.util.ArrayList;
import java.util.List;

/**
 * Process listeners for events
 */
public class ListenerRegistry {

    protected List<Listener> listeners;

    protected List<Listener> getListeners() {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        return listeners;
    }

    /**
     * Add a new listener
     */
    public void addListener(final Listener listener){
        if (listener == null) return;
        getListeners().add(listener);
    }

    /**
     * Remove exist listener
     */
    public void removeListener(final Listener listener){
        if (listener == null) return;
        // Skips a list that was never created, so removing never allocates one.
        if (listeners == null) return;
        listeners.remove(listener);
    }

    /**
     * Notify about Resume event
     */
    protected void notifyResume() {
        // Walking from the last index down notifies the newest listener first. It also lets a
        // listener remove itself during its callback without another listener being skipped.
        for (int i = getListeners().size() - 1; i >= 0; i--) {
            getListeners().get(i).onResume();
        }
    }

    /**
     * Notify about Pause event
     */
    protected void notifyPause() {
        for (int i = getListeners().size() - 1; i >= 0; i--) {
            getListeners().get(i).onPause();
        }
    }

    /**
     * Notify about a message
     */
    protected void notifyMessage(String message) {
        for (int i = getListeners().size() - 1; i >= 0; i--) {
            getListeners().get(i).onMessage(message);
        }
    }

}
