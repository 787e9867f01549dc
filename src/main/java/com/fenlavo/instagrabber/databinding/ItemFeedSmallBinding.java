/*
 * Binds a small feed tile: the FeedItem's cover image, plus a DownloadingView exposed for the
 * holder to wire. Setting an item schedules a rebind, and the rebind starts a Glide load of
 * item.getUrl() into the image.
 */
package com.fenlavo.instagrabber.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.fenlavo.ingrabber.R;
import com.fenlavo.instagrabber.model.network.feedtimeline.FeedItem;
import com.fenlavo.instagrabber.view.widget.DownloadingView;

/**
 * Binding of layout/view_holder_item_feed_small.xml, written by hand in the shape of generated code.
 */
public class ItemFeedSmallBinding extends BaseBinding {

    public final ImageView image;
    public final DownloadingView feedSaveButton;
    private FeedItem item;

    public ItemFeedSmallBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        image = root.findViewById(R.id.image);
        feedSaveButton = root.findViewById(R.id.feed_save_button);
    }

    public FeedItem getItem() {
        return item;
    }

    public void setItem(FeedItem item) {
        this.item = item;
        invalidateAll();
    }

    /**
     * The tile shows the item's cover image.
     */
    @Override
    protected void executeBindings() {
        super.executeBindings();
        // centerCrop scales the picture to fill the tile and trims the overflow; a null item loads
        // null, which cancels the previous load.
        Glide.with(image).load(item != null ? item.getUrl() : null).centerCrop().into(image);
    }

    public static ItemFeedSmallBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the mapper's view_holder_item_feed_small branch.
        return DataBindingUtil.inflate(inflater, R.layout.view_holder_item_feed_small, root, attachToRoot);
    }

    public static ItemFeedSmallBinding bind(View view) {
        // A view tagged "layout/view_holder_item_feed_small_0" can also be bound via
        // DataBindingUtil.bind(view); this path passes the id instead.
        return (ItemFeedSmallBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_holder_item_feed_small);
    }
}
