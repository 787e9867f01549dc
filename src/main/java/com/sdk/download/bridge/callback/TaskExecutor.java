/*
 * Runs a Runnable; MainThreadExecutor does this by posting to a Handler.
 */
package com.sdk.download.bridge.callback;

public interface TaskExecutor {
    void execute(Runnable task);
}
