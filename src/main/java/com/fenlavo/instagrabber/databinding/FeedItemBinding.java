/*
 * Binds one feed post row. Only the owner's username and the likes label come from the FeedItem
 * here; the media pages, page indicator, buttons and caption are public fields for the holder to
 * drive. Setting an item schedules a rebind, so the two texts update on the next frame unless
 * executePendingBindings follows setItem.
 */
package com.fenlavo.instagrabber.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.fenlavo.ingrabber.R;
import com.fenlavo.instagrabber.model.network.feedtimeline.FeedItem;
import com.fenlavo.instagrabber.view.widget.DownloadingView;
import com.fenlavo.instagrabber.view.widget.ExpandableTextView;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * Binding of layout/view_holder_item_feed.xml, written by hand in the shape of generated code.
 */
public class FeedItemBinding extends BaseBinding {

    public final TextView username;
    public final FrameLayout cardContainer;
    public final ScrollingPagerIndicator feedPagerIndicator;
    public final DownloadingView saveOrDeleteButton;
    public final View openButton;
    public final View shareButton;
    public final TextView likes;
    public final ExpandableTextView captionText;
    /**
     * Null until setItem; executeBindings treats null as "clear both texts".
     */
    private FeedItem item;

    public FeedItemBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        username = root.findViewById(R.id.username);
        cardContainer = root.findViewById(R.id.card_container);
        feedPagerIndicator = root.findViewById(R.id.feed_pager_indicator);
        saveOrDeleteButton = root.findViewById(R.id.save_or_delete_button);
        openButton = root.findViewById(R.id.open_button);
        shareButton = root.findViewById(R.id.share_button);
        likes = root.findViewById(R.id.likes);
        captionText = root.findViewById(R.id.caption_text);
    }

    public FeedItem getItem() {
        return item;
    }

    public void setItem(FeedItem item) {
        this.item = item;
        invalidateAll();
    }

    /**
     * The post's owner and likes; the holder sets the media and the caption.
     */
    @Override
    protected void executeBindings() {
        super.executeBindings();
        // Both the item and its user are null-checked: an item without a user shows an empty
        // username but still its likes label.
        username.setText(item != null && item.getUser() != null ? item.getUser().getUsername() : null);
        // getLikesLabel supplies the finished text; no number formatting happens here.
        likes.setText(item != null ? item.getLikesLabel() : null);
    }

    public static FeedItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Resolved through the mapper's view_holder_item_feed branch, which builds this class over
        // the inflated root.
        return DataBindingUtil.inflate(inflater, R.layout.view_holder_item_feed, root, attachToRoot);
    }

    public static FeedItemBinding bind(View view) {
        return (FeedItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_holder_item_feed);
    }
}
