/*
 * Tells the data binding library which binding class belongs to each of the app's layouts.
 * DataBindingUtil.inflate and bind hand a layout id to getDataBinder, which builds the matching
 * binding over the inflated root. DataBindingUtil.bind(view) without an id first turns the root's
 * string tag into an id through getLayoutId. Both answer "unknown" (null or 0), so the merged
 * mapper can go on to any other mapper it holds.
 */
package com.fenlavo.instagrabber;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenlavo.ingrabber.R;
import com.fenlavo.instagrabber.databinding.AdUnifiedBinding;
import com.fenlavo.instagrabber.databinding.BroadcastBinding;
import com.fenlavo.instagrabber.databinding.FeedItemBinding;
import com.fenlavo.instagrabber.databinding.FragmentPagingRecyclerViewBinding;
import com.fenlavo.instagrabber.databinding.FragmentRecyclerViewBinding;
import com.fenlavo.instagrabber.databinding.FragmentUserPageBinding;
import com.fenlavo.instagrabber.databinding.FragmentViewPagerBinding;
import com.fenlavo.instagrabber.databinding.ItemBinding;
import com.fenlavo.instagrabber.databinding.ItemFeedSmallBinding;
import com.fenlavo.instagrabber.databinding.ItemVideoBinding;
import com.fenlavo.instagrabber.databinding.TitleBinding;
import com.fenlavo.instagrabber.databinding.ViewAccountBinding;

/**
 * The app's binding layouts, written by hand in place of the mapper the data binding compiler
 * generates. A layout whose root view has the tag "layout/NAME_0" can also be bound from an
 * inflated view (DataBindingUtil.bind).
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Ids are compared one by one; they are distinct, so the order doesn't change the result.
        // For example, fragment_recycler_view yields a binding holding its list, empty view and
        // refresh layout.
        if (layoutId == R.layout.fragment_recycler_view) return new FragmentRecyclerViewBinding(component, view);
        if (layoutId == R.layout.fragment_paging_recycler_view) return new FragmentPagingRecyclerViewBinding(component, view);
        if (layoutId == R.layout.fragment_view_pager) return new FragmentViewPagerBinding(component, view);
        if (layoutId == R.layout.fragment_user_page) return new FragmentUserPageBinding(component, view);
        if (layoutId == R.layout.title) return new TitleBinding(component, view);
        if (layoutId == R.layout.item) return new ItemBinding(component, view);
        if (layoutId == R.layout.broadcast) return new BroadcastBinding(component, view);
        if (layoutId == R.layout.view_account) return new ViewAccountBinding(component, view);
        if (layoutId == R.layout.ad_unified) return new AdUnifiedBinding(component, view);
        if (layoutId == R.layout.view_holder_item_feed) return new FeedItemBinding(component, view);
        if (layoutId == R.layout.view_holder_item_igtv) return new ItemVideoBinding(component, view);
        if (layoutId == R.layout.view_holder_item_feed_small) return new ItemFeedSmallBinding(component, view);
        // Null means the id is none of these twelve layouts; the merged mapper then asks its other
        // mappers and returns null if none knows it.
        return null;
    }

    /**
     * Only merge layouts bind several root views; the app has none.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Only these six tags resolve; the four fragment layouts, view_account and ad_unified get
        // 0, so they are bound through their classes' static bind, which passes the id.
        if ("layout/title_0".equals(tag)) return R.layout.title;
        if ("layout/item_0".equals(tag)) return R.layout.item;
        if ("layout/broadcast_0".equals(tag)) return R.layout.broadcast;
        if ("layout/view_holder_item_feed_0".equals(tag)) return R.layout.view_holder_item_feed;
        if ("layout/view_holder_item_igtv_0".equals(tag)) return R.layout.view_holder_item_igtv;
        if ("layout/view_holder_item_feed_small_0".equals(tag)) return R.layout.view_holder_item_feed_small;
        // 0 is the "not a binding layout" answer, and DataBindingUtil.bind(view) then rejects the
        // view with an IllegalArgumentException.
        return 0;
    }

    /**
     * There is no BR class: variables are set through the bindings' setters.
     */
    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
