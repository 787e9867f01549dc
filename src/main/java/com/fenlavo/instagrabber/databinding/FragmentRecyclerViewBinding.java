/*
 * Binds the plain listing screen: an EmptyRecyclerView, its empty view and a pull-to-refresh
 * layout, driven by one ViewModel. On each rebind after setViewModel, the model sets up the list
 * and the refresh gesture is routed to it.
 */
package com.fenlavo.instagrabber.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenlavo.ingrabber.R;
import com.fenlavo.instagrabber.view.viewmodel.ViewModel;
import com.fenlavo.instagrabber.view.widget.EmptyRecyclerView;

/**
 * Binding of layout/fragment_recycler_view.xml, written by hand in the shape of generated code.
 */
public class FragmentRecyclerViewBinding extends BaseBinding {

    public final EmptyRecyclerView recyclerView;
    public final TextView emptyView;
    public final SwipeRefreshLayout swipeToRefresh;
    private ViewModel viewModel;

    public FragmentRecyclerViewBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        recyclerView = root.findViewById(R.id.recycler_view);
        emptyView = root.findViewById(R.id.empty_view);
        swipeToRefresh = root.findViewById(R.id.swipe_to_refresh);
    }

    public ViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(ViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    /**
     * The model sets up the list, and a pull refreshes it.
     */
    @Override
    protected void executeBindings() {
        super.executeBindings();
        if (viewModel != null) {
            // Runs on every rebind, not once: each setViewModel, even with the same model, calls
            // setup again on the next frame.
            viewModel.setup(recyclerView);
            // A listing's screen shows its refresh state itself; others only start the reload.
            swipeToRefresh.setOnRefreshListener(() -> {
                swipeToRefresh.setRefreshing(false);
                // The lambda reads the viewModel field when the pull happens, so it calls the
                // model set at that moment, not necessarily the one bound here.
                viewModel.onRefresh();
            });
        }
    }

    public static FragmentRecyclerViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_recycler_view, root, attachToRoot);
    }

    public static FragmentRecyclerViewBinding bind(View view) {
        // Binds with the given id; this layout has no tag entry in the mapper, so
        // DataBindingUtil.bind(view) can't resolve it.
        return (FragmentRecyclerViewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_recycler_view);
    }
}
