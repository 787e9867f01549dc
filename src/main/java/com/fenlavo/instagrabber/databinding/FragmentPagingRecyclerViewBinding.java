/*
 * Binds the paged-listing screen: a list with an empty view and pull-to-refresh, plus a download
 * button, banner, pager indicator and expandable text that the owning fragment drives itself. The
 * only variable is the pages' ViewModel, and each rebind points the refresh gesture at it. Unlike
 * FragmentRecyclerViewBinding, it neither sets up the list nor turns the spinner off, so the
 * list's adapter and the refresh indicator stay the caller's job.
 */
package com.fenlavo.instagrabber.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenlavo.ads.BannerView;
import com.fenlavo.ingrabber.R;
import com.fenlavo.instagrabber.view.viewmodel.ViewModel;
import com.fenlavo.instagrabber.view.widget.DownloadingView;
import com.fenlavo.instagrabber.view.widget.EmptyRecyclerView;
import com.fenlavo.instagrabber.view.widget.ExpandableTextView;
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * Binding of layout/fragment_paging_recycler_view.xml, written by hand in the shape of generated code.
 */
public class FragmentPagingRecyclerViewBinding extends BaseBinding {

    public final EmptyRecyclerView recyclerView;
    public final TextView emptyView;
    public final SwipeRefreshLayout swipeToRefresh;
    public final DownloadingView downloadButton;
    public final BannerView adsView;
    public final ScrollingPagerIndicator pagerIndicator;
    public final ExpandableTextView expandableLayout;
    private ViewModel pagesViewModel;

    public FragmentPagingRecyclerViewBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        recyclerView = root.findViewById(R.id.recycler_view);
        emptyView = root.findViewById(R.id.empty_view);
        swipeToRefresh = root.findViewById(R.id.swipe_to_refresh);
        downloadButton = root.findViewById(R.id.download_button);
        adsView = root.findViewById(R.id.ads_view);
        pagerIndicator = root.findViewById(R.id.pager_indicator);
        expandableLayout = root.findViewById(R.id.expandable_layout);
    }

    public ViewModel getPagesViewModel() {
        return pagesViewModel;
    }

    public void setPagesViewModel(ViewModel pagesViewModel) {
        this.pagesViewModel = pagesViewModel;
        invalidateAll();
    }

    /**
     * A pull refreshes the pages' model.
     */
    @Override
    protected void executeBindings() {
        super.executeBindings();
        if (pagesViewModel != null) {
            // The method reference captures the model present at this rebind; a later
            // setPagesViewModel replaces the listener on its own rebind. A null model skips this
            // step and keeps whatever listener was set before.
            swipeToRefresh.setOnRefreshListener(pagesViewModel::onRefresh);
        }
    }

    public static FragmentPagingRecyclerViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Resolved through the mapper's fragment_paging_recycler_view branch.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_paging_recycler_view, root, attachToRoot);
    }

    public static FragmentPagingRecyclerViewBinding bind(View view) {
        // Binds with the layout id given, since the mapper has no tag entry for this layout.
        return (FragmentPagingRecyclerViewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_paging_recycler_view);
    }
}
