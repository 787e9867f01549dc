/*
 * Compound button that inflates a layout holding an image, a title and a details text into this
 * RelativeLayout and gives it a background in the primary color. Setters return the view itself so
 * calls can be chained.
 */
package com.sdk.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenlavo.view.d.BackgroundUtils;
import com.sdk.R;

public class ImageDetailsButton extends RelativeLayout {

    private ImageView imageView;
    private TextView titleTextView;
    private TextView detailsTextView;

    public ImageDetailsButton(Context context) {
        this(context, null);
    }

    public ImageDetailsButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageDetailsButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    protected void initView(Context context, AttributeSet attrs) {
        // Passing this as root attaches the children directly, so the lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.sdk_image_details_button, this);

        imageView = findViewById(R.id.item_image_view);
        titleTextView = findViewById(R.id.item_title_text_view);
        detailsTextView = findViewById(R.id.item_details_text_view);

        // Background built from the primary color and applied through the helper.
        BackgroundUtils.setBackground(this, BackgroundUtils.createBackground(ContextCompat.getColor(context, R.color.primary), true));

        invalidate();
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * Returns the title view only; the details view has no getter.
     */
    public TextView getTextView() {
        return titleTextView;
    }

    public ImageDetailsButton setImage(int resId) {
        imageView.setImageResource(resId);
        return this;
    }

    /**
     * Both arguments are string resource ids applied to the title and details views.
     */
    public ImageDetailsButton setTexts(int titleResId, int detailsResId) {
        titleTextView.setText(titleResId);
        detailsTextView.setText(detailsResId);
        return this;
    }

}
