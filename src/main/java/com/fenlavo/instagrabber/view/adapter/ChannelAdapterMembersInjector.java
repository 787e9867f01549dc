/*
 * Writes into the adapter's public lateinit field; call it after
 * ChannelAdapterFactory.newInstance, because the constructor leaves the field unset.
 */
package com.fenlavo.instagrabber.view.adapter;

import com.fenlavo.instagrabber.view.viewmodel.igtv.channel.IgtvPagesViewModel;

/**
 * Sets the grid's IgtvPagesViewModel.
 */
public final class ChannelAdapterMembersInjector {
    public static void setIgtvPagesViewModel(final ChannelAdapter instance, final IgtvPagesViewModel igtvPagesViewModel) {
        instance.igtvPagesViewModel = igtvPagesViewModel;
    }
}
