/*
 * Round toggle drawn on a TextView. onDraw paints a shadow circle, a translucent press ring, a
 * filled disc and a border behind the text, and the label swaps between checked and unchecked
 * strings. Touch events drive two ObjectAnimators on the animationProgress property, which sets
 * the ring's stroke width and redraws. Releasing a touch flips the checked state when a change
 * listener is set, and it notifies the click listener. Text and fill colors then swap between the
 * base color and the alternate color, either at once or through a shared ValueAnimator whose start
 * and end reach the change listener.
 */
package com.sdk.view.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenlavo.view.d.AnimationListenerAdapter;
import com.sdk.R;
import com.sdk.d.FontUtils;

public class CircleCheckBox extends TextView {

    public interface OnCheckBoxClickListener {
        void onClick(CircleCheckBox checkBox);
    }

    public interface OnCheckedChangeListener {
        void onCheckedAnimationStart(CircleCheckBox checkBox, boolean isChecked);
        void onCheckedAnimationEnd(CircleCheckBox checkBox, boolean isChecked);
    }

    /**
     * Created lazily on the first animated color change and reused afterwards; its update listener
     * reads isChecked() on each frame.
     */
    private ValueAnimator colorAnimator;
    private ObjectAnimator checkAnimator;
    private ObjectAnimator pressAnimator;

    private int alternateColor;
    /**
     * Current ring stroke width in pixels, written by both ObjectAnimators through
     * setAnimationProgress; 0 hides the ring.
     */
    private float animationProgress;

    private AnimationListenerAdapter animatorListener;
    private OnCheckBoxClickListener clickListener;
    private OnCheckedChangeListener checkedChangeListener;

    private String checkedText = "";
    private String uncheckedText = "";
    private String checkedSubText = "";
    private String uncheckedSubText = "";

    private boolean checked;
    /**
     * Full ring width in pixels; also the gap between the view's outer radius and the filled disc.
     */
    private int pressedRingWidth;
    private int lighterColor;
    private int color;
    private int lineCount;
    private int borderColorDefault;

    private int innerRadius;
    private int outerRadius;

    private int fillColor;
    private int shadowColor;

    private float strokeWidth;
    private float shadowRadius;
    private float cornerRadius;
    private float shadowDx;
    private float shadowDy;

    private int centerX;
    private int centerY;

    private boolean changeBackgroundColor;
    private boolean animateOnChange;
    private boolean shadowEnabled;
    private boolean borderEnabled;

    private final int animationDuration;

    private Paint borderPaint;
    private Paint fillPaint;
    private Paint ringPaint;
    private Paint shadowPaint;

    public CircleCheckBox(Context context) {
        this(context, null);
    }

    public CircleCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Defaults are set before init because setColor, called there, reads borderColorDefault.
        color = Color.BLACK;
        alternateColor = Color.WHITE;
        animationDuration = 400;
        borderColorDefault = Color.GRAY;
        animateOnChange = true;
        changeBackgroundColor = true;
        shadowEnabled = true;
        borderEnabled = true;

        // Attached only to colorAnimator, so the change listener hears about animated color swaps,
        // not the ring animation, and gets the checked state as of each callback.
        animatorListener = new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (checkedChangeListener != null) {
                    checkedChangeListener.onCheckedAnimationStart(CircleCheckBox.this, isChecked());
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (checkedChangeListener != null) {
                    checkedChangeListener.onCheckedAnimationEnd(CircleCheckBox.this, isChecked());
                }
            }

        };
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setFocusable(false);
        setClickable(true);

        Resources res = getResources();
        float scale = res.getDisplayMetrics().density;

        borderPaint.setStyle(Paint.Style.STROKE);
        strokeWidth = 1.5f * scale;
        borderPaint.setStrokeWidth(strokeWidth);

        fillPaint.setStyle(Paint.Style.FILL);

        ringPaint.setStyle(Paint.Style.STROKE);

        // Software layer so the shadow layer on shadowPaint is rendered for the drawn circle,
        // which hardware rendering does not support for shapes on older platform levels.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Radius 4, offset 0 and 3, all in dp; setShadow scales them to pixels.
        setShadow(4, 0, 3);

        // Default ring width of 8 dp, for example 16 px at density 2.0; the cb_pressedRingWidth
        // attribute overrides it below.
        pressedRingWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

        int colorValue = Color.BLACK;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleCheckBox);
            colorValue = array.getColor(R.styleable.CircleCheckBox_cb_color, Color.BLACK);
            pressedRingWidth = (int) array.getDimension(R.styleable.CircleCheckBox_cb_pressedRingWidth, pressedRingWidth);
            array.recycle();
        }

        setColor(colorValue);
        setPressedRingWidth(pressedRingWidth);

        // Placeholder range; createPressAnimator and createCancelAnimator set the real values
        // before each start.
        pressAnimator = ObjectAnimator.ofFloat(this, "animationProgress", 0f, 0f);
        pressAnimator.setDuration(animationDuration);

        // Shrinks the ring from full width to nothing after a release; the start value is fixed
        // here, so later setPressedRingWidth calls do not change it.
        checkAnimator = ObjectAnimator.ofFloat(this, "animationProgress", pressedRingWidth, 0);
        checkAnimator.setDuration(animationDuration);

        loadShadowAttributes(context, attrs);

        // Padding comes from the ShadowLayout attributes, not from the setShadow values above; for
        // example shadowRadius 6 px and dx -2 px give 8 px left and right.
        int dxPadding = (int) (shadowRadius + Math.abs(shadowDx));
        int dyPadding = (int) (shadowRadius + Math.abs(shadowDy));

        setPadding(dxPadding, dyPadding, dxPadding, dyPadding);
    }

    /**
     * Updates the stored width and the ring stroke; onDraw replaces the stroke with
     * animationProgress, and innerRadius follows only on the next size change.
     */
    public void setPressedRingWidth(int pressedRingWidth) {
        this.pressedRingWidth = pressedRingWidth;
        ringPaint.setStrokeWidth(pressedRingWidth);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled views skip the ring animations but still pass the event to TextView.
        if (isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    createPressAnimator().start();
                    break;
                case MotionEvent.ACTION_UP:
                    // createReleaseAnimator also toggles the state and notifies listeners before
                    // the ring shrink starts.
                    createReleaseAnimator().start();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    createCancelAnimator().start();
                    break;
            }
        }
        // Delegating keeps TextView's own press and click handling, enabled by setClickable(true)
        // in init.
        return super.onTouchEvent(event);
    }

    /**
     * Stores the new state, then overwrites animateOnChange with animate, which later decides
     * colors in the non-animated branch and whether the border is recolored; the text is refreshed
     * only when updateText is true.
     */
    public void updateChecked(boolean checked, boolean animate, boolean updateText) {
        setChecked(checked);
        animateOnChange = animate;
        if (updateText) {
            updateText(checked, animate);
        }
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Only stores the flag; nothing is recolored or redrawn until updateText runs.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setChangeBackgroundColor(boolean changeBackgroundColor) {
        this.changeBackgroundColor = changeBackgroundColor;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabled views render at 40% opacity.
        setAlpha(enabled ? 1.0f : 0.4f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring stroke follows the animated progress, so it is 0 wide when idle.
        ringPaint.setStrokeWidth(animationProgress);
        if (shadowEnabled) {
            canvas.drawCircle(centerX, centerY, outerRadius - pressedRingWidth - 1, shadowPaint);
        }
        // A stroke is centered on its radius, so adding half the width keeps the inner edge near
        // innerRadius: with outerRadius 50 and pressedRingWidth 16, innerRadius is 34 and a full
        // 16 px ring at radius 41 spans 33 to 49.
        canvas.drawCircle(centerX, centerY, innerRadius + animationProgress / 2 - 1, ringPaint);
        canvas.drawCircle(centerX, centerY, outerRadius - pressedRingWidth, fillPaint);
        if (borderEnabled) {
            canvas.drawCircle(centerX, centerY, outerRadius - pressedRingWidth, borderPaint);
        }
        // Text is drawn last so it sits on top of the circles.
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
        // Uses the shorter side so the circle fits, for example 100 by 80 px gives 40.
        outerRadius = Math.min(w, h) / 2;
        innerRadius = outerRadius - pressedRingWidth;
    }

    /**
     * ObjectAnimator finds this getter and the setter by the property name animationProgress, so
     * renaming them breaks both animators.
     */
    public float getAnimationProgress() {
        return animationProgress;
    }

    public void setAnimationProgress(float animationProgress) {
        this.animationProgress = animationProgress;
        // Each animated value triggers a redraw.
        invalidate();
    }

    public void setShadow(float shadowRadius, float dx, float dy) {
        float scale = getResources().getDisplayMetrics().density;
        shadowPaint.setShadowLayer(shadowRadius * scale, dx * scale, dy * scale, Color.GRAY);
    }

    private void setColor(int color) {
        this.color = color;
        this.lighterColor = lighten(color, 10);
        // Border starts at the default gray; animateColors switches it to the base color when
        // checked.
        borderPaint.setColor(borderColorDefault);
        fillPaint.setColor(color);
        ringPaint.setColor(color);
        // setColor also resets the paint's alpha, so the 75 of 255 ring alpha has to come after
        // it.
        ringPaint.setAlpha(75);
        invalidate();
    }

    /**
     * Shrinks from the full ring width wherever the press animation stopped.
     */
    public final ObjectAnimator createCancelAnimator() {
        if (pressAnimator != null) {
            pressAnimator.setFloatValues(pressedRingWidth, 0f);
        }
        return pressAnimator;
    }

    public final ObjectAnimator createPressAnimator() {
        if (pressAnimator != null) {
            // Grows from the current width, so a press during a running shrink continues without a
            // jump.
            pressAnimator.setFloatValues(animationProgress, pressedRingWidth);
        }
        return pressAnimator;
    }

    /**
     * The state flips only when a change listener is set, while the click listener is notified
     * either way; the press animator is cancelled so only checkAnimator writes animationProgress
     * once the caller starts it.
     */
    public final ObjectAnimator createReleaseAnimator() {
        if (checkAnimator != null) {
            if (checkedChangeListener != null) {
                updateChecked(!isChecked(), animateOnChange, true);
            }
            if (pressAnimator != null) {
                pressAnimator.cancel();
            }
            if (clickListener != null) {
                clickListener.onClick(this);
            }
        }
        return checkAnimator;
    }

    public void setTextValues(String text) {
        // Same label for both states, with no sub text.
        setTexts(text, text, null, null);
    }

    public void setTexts(String textChecked, String textUnchecked, String subTextChecked, String subTextUnchecked) {
        storeTexts(textChecked, textUnchecked, subTextChecked, subTextUnchecked);

        setTypeface(FontUtils.getTypeface());

        // Refreshes at once without animating colors.
        updateText(isChecked(), false);
    }

    public void updateText(boolean isChecked, boolean animateText) {
        // Sub texts already carry a leading newline from storeTexts, so they land on a second
        // line.
        String fullText = isChecked ? (this.checkedText + this.checkedSubText) : (this.uncheckedText + this.uncheckedSubText);

        animateColors(animateText);

        if (this.checkedText != null && this.uncheckedText != null) {
            SpannableString sp = new SpannableString(fullText);
            // Sub text shrinks to half size when lineCount exceeds 1, otherwise to 80%.
            float sizeDp = lineCount > 1 ? 0.5f : 0.8f;

            if (!this.checkedSubText.isEmpty() && !this.uncheckedSubText.isEmpty()) {
                String mainText = isChecked ? this.checkedText : this.uncheckedText;
                // The span covers the newline and the sub text: main text "On" with sub text
                // "\nAll" spans indices 2 to 6.
                sp.setSpan(new RelativeSizeSpan(sizeDp), mainText.length(), fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            setText(sp);
        }
    }

    private void animateColors(boolean animate) {
        // With background changes off, the fill is held at the base color.
        if (fillPaint != null && !changeBackgroundColor) {
            fillPaint.setColor(color);
        }
        if (animate) {
            if (colorAnimator == null) {
                colorAnimator = ValueAnimator.ofFloat(0f, 1f);
                colorAnimator.setDuration(animationDuration);

                colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float value = valueAnimator.getAnimatedFraction();

                        // Checked: text fades from color to alternateColor and the fill the
                        // opposite way; unchecked reverses both. At fraction 0.5, black and white
                        // blend to gray 127.
                        int colorFrom = isChecked() ? color : alternateColor;
                        int colorTo = isChecked() ? alternateColor : color;

                        int colorT = blendColor(colorFrom, colorTo, value);
                        setTextColor(colorT);

                        if (fillPaint != null && changeBackgroundColor) {
                            colorT = blendColor(colorTo, colorFrom, value);
                            fillPaint.setColor(colorT);
                        }
                    }
                });

                // Added once, together with the animator, so the change listener is never
                // registered twice.
                colorAnimator.addListener(animatorListener);
            }

            colorAnimator.start();
        } else {
            int bgColor = alternateColor;
            int textColor = color;

            // When animateOnChange is false, text keeps the base color and the fill the alternate
            // color whatever the state.
            if (animateOnChange) {
                bgColor = isChecked() ? color : alternateColor;
                textColor = isChecked() ? alternateColor : color;
            }

            setTextColor(textColor);

            if (fillPaint != null && changeBackgroundColor) {
                fillPaint.setColor(bgColor);
            }
        }

        //borders
        if (borderEnabled && animateOnChange) {
            // Checked border takes the base color, unchecked the default gray.
            int borderColor = isChecked() ? color : borderColorDefault;
            if (borderPaint != null) {
                borderPaint.setColor(borderColor);
            }
        }
    }

    /**
     * Linear blend per channel with truncation; alpha is dropped, so the result is opaque.
     */
    private int blendColor(int from, int to, float ratio) {
        float inverse = 1.0f - ratio;

        float r = Color.red(to) * ratio + Color.red(from) * inverse;
        float g = Color.green(to) * ratio + Color.green(from) * inverse;
        float b = Color.blue(to) * ratio + Color.blue(from) * inverse;

        return Color.rgb((int) r, (int) g, (int) b);
    }

    /**
     * Adds fraction to each RGB channel, clamped at 255, keeping alpha; for example 250,0,0 with
     * 10 gives 255,10,10.
     */
    private int lighten(int color, int fraction) {
        int red = Color.red(color) + fraction;
        red = Math.min(red, 255);
        int green = Color.green(color) + fraction;
        green = Math.min(green, 255);
        int blue = Color.blue(color) + fraction;
        blue = Math.min(blue, 255);
        int alpha = Color.alpha(color);

        alpha = Math.min(alpha, 255);

        return Color.argb(alpha, red, green, blue);
    }

    private void storeTexts(String checkedText, String uncheckedText, String checkedSubText, String uncheckedSubText) {
        this.checkedText = checkedText;
        this.uncheckedText = uncheckedText;

        // Null or empty sub text becomes "", so updateText can call isEmpty on it.
        this.checkedSubText = (checkedSubText == null || checkedSubText.isEmpty()) ? "" : "\n" + checkedSubText;
        this.uncheckedSubText = (uncheckedSubText == null || uncheckedSubText.isEmpty()) ? "" : "\n" + uncheckedSubText;
    }

    private void loadShadowAttributes(Context context, AttributeSet attrs) {
        // Attributes come from the ShadowLayout styleable; missing ones fall back to resource
        // defaults.
        TypedArray attributes = obtainAttributes(context, attrs, R.styleable.ShadowLayout);
        if (attributes == null){
            return;
        }

        try {
            cornerRadius = attributes.getDimension(R.styleable.ShadowLayout_sl_cornerRadius, getResources().getDimension(R.dimen.default_corner_radius));
            shadowRadius = attributes.getDimension(R.styleable.ShadowLayout_sl_shadowRadius, getResources().getDimension(R.dimen.default_shadow_radius));
            shadowDx = attributes.getDimension(R.styleable.ShadowLayout_sl_dx, 0);
            shadowDy = attributes.getDimension(R.styleable.ShadowLayout_sl_dy, 0);
            shadowColor = attributes.getColor(R.styleable.ShadowLayout_sl_shadowColor, getResources().getColor(R.color.default_shadow_color));
            fillColor = attributes.getColor(R.styleable.ShadowLayout_sl_fillColor, getResources().getColor(R.color.default_fill_color));
        } finally {
            // Recycled in finally even when a lookup throws.
            attributes.recycle();
        }
    }

    private TypedArray obtainAttributes(Context context, AttributeSet attributeSet, int[] attribute) {
        return context.obtainStyledAttributes(attributeSet, attribute, 0, 0);
    }

    /**
     * Read in onDraw, so the change shows on the next redraw.
     */
    public void setShadowEnabled(boolean shadowEnabled) {
        this.shadowEnabled = shadowEnabled;
    }

    public void setBorderEnabled(boolean borderEnabled) {
        this.borderEnabled = borderEnabled;
    }

    /**
     * Overload taking this class's listener, called from createReleaseAnimator on ACTION_UP rather
     * than through TextView's click handling.
     */
    public void setOnClickListener(OnCheckBoxClickListener l) {
        this.clickListener = l;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener l) {
        this.checkedChangeListener = l;
    }

}
