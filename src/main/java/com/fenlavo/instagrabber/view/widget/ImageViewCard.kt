/*
 * Image view for one media item in a card: it sizes itself from the item's candidate dimensions
 * and loads the local file with Glide, center-cropped. bindMedia, from MediaBindable, forwards to
 * setMedia. clearMedia cancels the pending load and empties the image, so a recycled card can be
 * bound again.
 */
package com.fenlavo.instagrabber.view.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.fenlavo.instagrabber.model.Media
import com.fenlavo.instagrabber.view.activity.InjectingActivity

class ImageViewCard : ImageView, MediaBindable {

    private var requestManager: RequestManager
    /**
     * One options instance is used for every load of this view and is also set as the request
     * manager's defaults; setMedia changes its override size in place.
     */
    private val requestOptions = RequestOptions()
            .centerCrop()

    override fun clearMedia() {
        requestManager.clear(this)
        setImageDrawable(null)
    }

    fun setMedia(media: Media) {
        val path =  if (media.getMediaType() == 1) media.getLocalPath() else "file://" + media.getLocalPath()

        var w = 0
        var h = 0

        val candidate = media.getCandidate()
        if (candidate == null) {
            w = MediaBindable.width()

            // Without a candidate the image is loaded as a w-by-w square, and the layout params
            // are left unchanged.
            requestOptions.
                    override(w)
        } else {

            w = MediaBindable.width()
            // Keeps the candidate's aspect ratio using integer division. For example, card 600
            // with a 1080x1350 candidate gives 600*1350/1080 = 750. A candidate without a width
            // gives a square.
            h = if (candidate.width == 0) w else w * candidate.height / candidate.width

            requestOptions.
                    override(w, h)

            // Existing params are resized in place; new FrameLayout params are created only when
            // the view has none yet.
            var params = layoutParams
            if (params != null) {
                params.width = w
                params.height = h
            } else {
                params = FrameLayout.LayoutParams(w, h)
            }

            layoutParams = params
        }

        requestManager.
                load(path).
                apply(requestOptions).
                into(this)
    }

    override fun bindMedia(media: Media, index: Int) = setMedia(media)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Outside the layout editor the context must be an InjectingActivity, or the cast throws
        // ClassCastException.
        if (!isInEditMode) {
            (context as InjectingActivity).component().injectImageViewCard(this)
        }

        requestManager = Glide.
                with(this).
                applyDefaultRequestOptions(requestOptions)
    }

}
