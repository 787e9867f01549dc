/*
 * Writes the given RemoteRepository into the view's lateinit remoteRepository field, replacing any
 * earlier one.
 */
package com.fenlavo.instagrabber.view.widget;

import com.fenlavo.instagrabber.network.repository.RemoteRepository;

public final class ExpandableTextViewMembersInjector {
    public static void setRemoteRepository(final ExpandableTextView instance,
            final RemoteRepository remoteRepository) {
        instance.remoteRepository = remoteRepository;
    }
}
