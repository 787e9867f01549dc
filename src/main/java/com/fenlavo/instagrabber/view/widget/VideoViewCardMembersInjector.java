/*
 * Writes the given DownloadRefreshable into the card's refreshable field, replacing any earlier
 * value on that instance.
 */
package com.fenlavo.instagrabber.view.widget;

import com.fenlavo.instagrabber.network.repository.DownloadRefreshable;

/**
 * Sets the repository through which the card finds a saved copy of its video.
 */
public final class VideoViewCardMembersInjector {
    public static void setDownloadRefreshable(final VideoViewCard instance,
            final DownloadRefreshable refreshable) {
        instance.refreshable = refreshable;
    }
}
