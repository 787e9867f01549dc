/*
 * Call this before the grid creates its first tiles: each TileViewHolder copies the field's value
 * when it is created, so later changes do not reach existing tiles.
 */
package com.fenlavo.instagrabber.view.adapter.feed;

import com.fenlavo.instagrabber.network.repository.DownloadRefreshable;

/**
 * Sets the repository through which the tiles' Save downloads.
 */
public final class GridFeedAdapterMembersInjector {
    public static void setDownloadDataRefreshable(final GridFeedAdapter instance, final DownloadRefreshable downloadDataRefreshable) {
        instance.downloadDataRefreshable = downloadDataRefreshable;
    }
}
