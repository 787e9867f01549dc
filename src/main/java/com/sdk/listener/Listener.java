package com.sdk.listener;

/**
 * Interface for listeners of application
 */
public interface Listener {

    void onMessage(String message);

    /**
     * onResume fires when a remote settings load starts, and onPause fires when it completes.
     */
    void onResume();
    void onPause();

}
