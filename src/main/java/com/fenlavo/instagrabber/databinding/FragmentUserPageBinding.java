/*
 * Holds the user page's ViewPager, found once from the root; with no variables, rebinds only lower
 * the pending flag and the owner attaches the page adapter.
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
 * Binding of layout/fragment_user_page.xml, written by hand in the shape of generated code.
 */
public class FragmentUserPageBinding extends BaseBinding {

    public final ViewPager userViewpager;

    public FragmentUserPageBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        userViewpager = root.findViewById(R.id.user_viewpager);
    }

    public static FragmentUserPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates fragment_user_page and builds this class through the mapper's matching branch.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_user_page, root, attachToRoot);
    }

    public static FragmentUserPageBinding bind(View view) {
        // The id is passed because the mapper resolves no tag for this layout.
        return (FragmentUserPageBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_user_page);
    }
}
