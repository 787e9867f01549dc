/*
 * Holds the views of the native ad row, looked up once from the root. With no executeBindings
 * override, a rebind only lowers BaseBinding's pending flag, so whoever holds the binding fills
 * these views. The FeedItem is plain stored state that no view reads.
 */
package com.fenlavo.instagrabber.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.fenlavo.ads.BannerView;
import com.fenlavo.ingrabber.R;
import com.fenlavo.instagrabber.model.network.feedtimeline.FeedItem;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Binding of layout/ad_unified.xml, written by hand in the shape of generated code.
 */
public class AdUnifiedBinding extends BaseBinding {

    public final UnifiedNativeAdView unifiedNativeAdView;
    public final MediaView adMedia;
    public final Button callToAction;
    public final TextView headline;
    public final TextView expandableText;
    public final ImageView icon;
    public final TextView advertiser;
    public final RatingBar starRating;
    public final View loadingView;
    public final BannerView bigBanner;
    public final View adContainer;
    private FeedItem feedItem;

    public AdUnifiedBinding(DataBindingComponent component, View root) {
        // Zero local fields: no observable is watched, so the library reserves no listener slots.
        super(component, root, 0);
        // Each lookup searches the inflated tree below root; an id absent from the layout leaves
        // its field null.
        unifiedNativeAdView = root.findViewById(R.id.unified_native_ad_view);
        adMedia = root.findViewById(R.id.ad_media);
        callToAction = root.findViewById(R.id.call_to_action);
        headline = root.findViewById(R.id.headline);
        expandableText = root.findViewById(R.id.expandable_text);
        icon = root.findViewById(R.id.icon);
        advertiser = root.findViewById(R.id.advertiser);
        starRating = root.findViewById(R.id.star_rating);
        loadingView = root.findViewById(R.id.loading_view);
        bigBanner = root.findViewById(R.id.big_banner);
        adContainer = root.findViewById(R.id.ad_container);
    }

    /**
     * The ad fills the views; the feed item it stands in for is kept for its readers.
     */
    public FeedItem getFeedItem() {
        return feedItem;
    }

    public void setFeedItem(FeedItem feedItem) {
        // Stored before invalidateAll so the scheduled rebind sees it, though that rebind changes
        // no view here.
        this.feedItem = feedItem;
        invalidateAll();
    }

    public static AdUnifiedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Goes through the mapper's ad_unified branch, which builds this class; with attachToRoot
        // false the parent only supplies layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.ad_unified, root, attachToRoot);
    }

    public static AdUnifiedBinding bind(View view) {
        // Passes the layout id directly, so the view's tag isn't consulted; getDefaultComponent is
        // null unless DataBindingUtil.setDefaultComponent was called.
        return (AdUnifiedBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.ad_unified);
    }
}
