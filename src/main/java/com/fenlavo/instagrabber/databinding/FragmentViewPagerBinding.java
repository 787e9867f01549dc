/*
 * Exposes the one ViewPager of fragment_view_pager; with no variables bound, each rebind just
 * lowers BaseBinding's pending flag and the caller configures paging.
 */
package com.fenlavo.instagrabber.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.fenlavo.ingrabber.R;

/**
 * Binding of layout/fragment_view_pager.xml, written by hand in the shape of generated code.
 */
public class FragmentViewPagerBinding extends BaseBinding {

    public final ViewPager viewpager;

    public FragmentViewPagerBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // Null if the inflated layout has no viewpager id.
        viewpager = root.findViewById(R.id.viewpager);
    }

    public static FragmentViewPagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_view_pager, root, attachToRoot);
    }

    public static FragmentViewPagerBinding bind(View view) {
        // Skips the tag lookup by naming the layout id, which matters because getLayoutId returns
        // 0 for this layout's tag.
        return (FragmentViewPagerBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_view_pager);
    }
}
