/*
 * Wraps the video row's single VideoViewCard; with no variables, the holder fills the card, which
 * has its own inject overload on ActivityComponent.
 */
package com.fenlavo.instagrabber.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.fenlavo.ingrabber.R;
import com.fenlavo.instagrabber.view.widget.VideoViewCard;

/**
 * Binding of layout/view_holder_item_igtv.xml, written by hand in the shape of generated code.
 */
public class ItemVideoBinding extends BaseBinding {

    public final VideoViewCard videoCard;

    public ItemVideoBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // Null when the inflated layout has no video_card id.
        videoCard = root.findViewById(R.id.video_card);
    }

    public static ItemVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.view_holder_item_igtv, root, attachToRoot);
    }

    public static ItemVideoBinding bind(View view) {
        // The mapper also knows this layout's tag, so DataBindingUtil.bind(view) would give the
        // same class.
        return (ItemVideoBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_holder_item_igtv);
    }
}
