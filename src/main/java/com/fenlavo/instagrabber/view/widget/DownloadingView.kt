/*
 * Image view that shows a download icon and plays animated vector drawables for starting and
 * finishing a download, in black or white variants picked by color. toggleAnimation switches
 * between the begin and finish animations using the downloading flag. When the finish animation
 * ends, its callback restores the idle icon through resetImage.
 */
package com.fenlavo.instagrabber.view.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import android.util.AttributeSet
import android.widget.ImageView
import com.fenlavo.ingrabber.R
import java.util.concurrent.ConcurrentHashMap

class DownloadingView : ImageView {

    /**
     * A value of 2 selects the black drawables and any other value selects white; the iconColor
     * attribute also defaults to 2.
     */
    var color: Int = 2
    var animatable: Animatable? = null
    private var downloading: Boolean = false
    set(value) {
        field = value
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // Load attributes
        if (attrs != null) {
            val a: TypedArray = context.obtainStyledAttributes(
                    attrs, R.styleable.DownloadingView)
            try {
                color = a.getInt(R.styleable.DownloadingView_iconColor, 2)
            } finally {
                // Recycled in finally so the typed array is released even if reading the attribute
                // throws.
                a.recycle()
            }
        }

        resetImage()
    }

    fun resetImage() {
        setImageResource(if (color == 2) R.drawable.avd_downloading_black else R.drawable.avd_downloading_white)
    }

    fun playBeginAnimation() {
        downloading = true
        val res = if (color == 2) R.drawable.avd_downloading_black_begin else R.drawable.avd_downloading_white_begin
        playAnimation(res)
    }

    fun playFinishAnimation () {
        downloading = false
        val res = if (color == 2) R.drawable.avd_downloading_black_finish else R.drawable.avd_downloading_white_finish
        playAnimation(res)
    }

    /**
     * Depends on the two play methods updating downloading. It starts false, so the first toggle
     * plays the begin animation.
     */
    fun toggleAnimation() = if (downloading) playFinishAnimation() else playBeginAnimation()

    override fun clearAnimation() {
        super.clearAnimation()
        animatable?.stop()
        // Stops any running animation and leaves the begin drawable shown, not the idle icon that
        // resetImage sets.
        setImageResource(if (color == 2) R.drawable.avd_downloading_black_begin else R.drawable.avd_downloading_white_begin)
    }

    /**
     * Each call creates a new drawable and replaces animatable, so clearAnimation can only stop
     * the latest animation. Only finish animations restore the idle icon when they end.
     */
    private fun playAnimation(resId: Int) {
        val vectorDrawable = AnimatedVectorDrawableCompat.create(context, resId)
        setImageDrawable(vectorDrawable)
        animatable = vectorDrawable as Animatable
        animatable!!.start()

        (animatable as AnimatedVectorDrawableCompat).registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
            override fun onAnimationEnd(drawable: Drawable?) {
                when (resId) {
                    R.drawable.avd_downloading_black_finish,
                    R.drawable.avd_downloading_white_finish -> resetImage()
                }
            }
        })
    }

    companion object {
        private val downloadCache: ConcurrentHashMap<Long, Boolean> = ConcurrentHashMap<Long, Boolean>()
    }
}
