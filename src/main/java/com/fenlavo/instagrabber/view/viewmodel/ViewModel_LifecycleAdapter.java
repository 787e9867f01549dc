/*
 * Dispatches Android lifecycle events from a LifecycleOwner to the callbacks of one ViewModel
 * instance. ON_CREATE goes to onCreateView, ON_DESTROY goes to onDestroyView, and the other four
 * events go to methods of the same name, with at most one callback per call.
 */
package com.fenlavo.instagrabber.view.viewmodel;

import androidx.lifecycle.MethodCallsLogger;

/**
 * Forwards lifecycle events to the matching {@link ViewModel} callbacks.
 */
public class ViewModel_LifecycleAdapter implements androidx.lifecycle.GeneratedAdapter {
    final ViewModel viewModel;

    ViewModel_LifecycleAdapter(ViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void callMethods(androidx.lifecycle.LifecycleOwner owner, androidx.lifecycle.Lifecycle.Event event,
                           boolean onAny, MethodCallsLogger logger) {
        // When a MethodCallsLogger is supplied, approveCall must agree before each callback runs,
        // which keeps a method from firing twice when several adapters handle the same event;
        // without a logger every matching callback is called.
        boolean hasLogger = logger != null;
        // The ON_ANY pass: this model has no ON_ANY methods.
        if (onAny) {
            return;
        }
        // Only the first matching branch runs; each early return skips the remaining comparisons.
        if (event == androidx.lifecycle.Lifecycle.Event.ON_CREATE) {
            if (!hasLogger || logger.approveCall("onCreateView", 1)) {
                viewModel.onCreateView();
            }
            return;
        }
        if (event == androidx.lifecycle.Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                viewModel.onStart();
            }
            return;
        }
        if (event == androidx.lifecycle.Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                viewModel.onResume();
            }
            return;
        }
        if (event == androidx.lifecycle.Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("onPause", 1)) {
                viewModel.onPause();
            }
            return;
        }
        if (event == androidx.lifecycle.Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onStop", 1)) {
                viewModel.onStop();
            }
            return;
        }
        if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroyView", 1)) {
                viewModel.onDestroyView();
            }
        }
    }
}
