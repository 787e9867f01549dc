/*
 * Writes the view model into the fragment's lateinit field; onViewCreated reads it, so this must
 * run first.
 */
package com.fenlavo.instagrabber.view.fragment;

import com.fenlavo.instagrabber.view.viewmodel.BroadcastViewModel;

/**
 * Sets the broadcasts' view model.
 */
public final class BroadcastFragmentMembersInjector {
    public static void setViewModel(final BroadcastFragment instance, final BroadcastViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
