/*
 * Gives every Listener callback an empty body, so events sent to it are ignored.
 */
package com.sdk.listener;

/**
 * Empty listener
 */
public class NoOpListener implements Listener {

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }
}
