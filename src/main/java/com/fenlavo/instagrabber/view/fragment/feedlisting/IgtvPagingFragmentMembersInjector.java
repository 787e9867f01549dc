/*
 * Fills IgtvPagingFragment's three injected fields, one setter each. The setters are independent,
 * so each field stays unset until its own setter runs.
 */
package com.fenlavo.instagrabber.view.fragment.feedlisting;

import com.fenlavo.instagrabber.network.repository.Refreshable;
import com.fenlavo.instagrabber.view.adapter.feed2.FeedAdapter;
import com.fenlavo.instagrabber.view.feedlisting.IgtvPagingFragment;
import com.fenlavo.instagrabber.view.viewmodel.igtv.channel.IgtvPagesViewModel;

/**
 * Sets the channel source, the pager's adapter and the pages model (its igtvPagesViewModel).
 */
public final class IgtvPagingFragmentMembersInjector {
    public static void setRefreshable(final IgtvPagingFragment instance, final Refreshable refreshable) {
        instance.refreshable = refreshable;
    }

    public static void setAdapter(final IgtvPagingFragment instance, final FeedAdapter adapter) {
        instance.adapter = adapter;
    }

    /**
     * The pages model lands in the field named igtvPagesViewModel; that model saves the media a
     * pager shows when its button is tapped.
     */
    public static void setPagesViewModel(final IgtvPagingFragment instance, final IgtvPagesViewModel pagesViewModel) {
        instance.igtvPagesViewModel = pagesViewModel;
    }
}
