/*
 * Runs tasks by posting them to a Handler bound to the looper of the thread that created this
 * executor.
 */
package com.sdk.download.bridge;

import android.os.Handler;

import com.sdk.download.bridge.callback.TaskExecutor;

public class MainThreadExecutor implements TaskExecutor {

    private final Handler handler = new Handler();

    @Override
    public void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
