/*
 * An image-based checkbox that draws a circular fill, a border, an optional shadow and an animated
 * press ring behind its drawable, and cycles through a list of CheckState entries instead of a
 * fixed on/off pair. Construction reads the XML attributes, sizes the press ring and padding, and
 * prepares the paints, while onSizeChanged fixes the circle geometry that onDraw uses. Touches
 * animate animationProgress through ObjectAnimators, and releasing a press can advance the
 * StateCycle, after which applyState recolors the fill, border and drawable either at once or
 * through a blended ValueAnimator.
 */
package com.fenlavo.view.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.fenlavo.view.R;
import com.fenlavo.view.util.AnimationListenerAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class InfiniteCheckBox extends AppCompatImageView {
    /**
     * the corner radius read from the XML attributes
     */
    private float cornerRadius;

    /**
     * the paint to draw the checkbox border with
     */
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * the paint to draw the checkbox fill with
     */
    private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * the paint used to draw the ring expanding out from the checkbox when pressed
     */
    private Paint pressRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Carries only the shadow layer set by setShadow; it is drawn as a circle under everything
     * else when shadowEnabled is true.
     */
    private Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int shadowColor;
    private float shadowRadius;

    /**
     * the main color, used by default for fill and border
     */
    private int primaryColor = 0xFF000000;

    /**
     * the secondary color, used by default as the fill when it is unchecked
     */
    private int secondaryColor;

    private int borderColor = 0xFF888888;
    private boolean borderTintEnabled = true;
    private boolean fillTintEnabled = true;
    private final int animationDuration = 400;
    private boolean shadowEnabled = false;
    private boolean borderEnabled = true;
    private OnStateChangeListener stateListener;
    private OnPressListener pressListener;

    private final StateCycle stateCycle = new StateCycle();

    /**
     * Width in pixels that the press ring grows to; it defaults to 8dp (e.g. 16 px at density 2)
     * and is the amount onSizeChanged subtracts to get innerRadius.
     */
    int pressedRingWidth;

    // horizontal and vertical offset of the shadow
    private float dx, dy;

    // position and size of the checkbox
    private int centerX, centerY, radius, innerRadius;


    /**
     * Reused for both press-down and cancel; its start and end values are rewritten by the getters
     * right before each start.
     */
    ObjectAnimator pressAnimator;
    private ObjectAnimator releaseAnimator;
    private ValueAnimator checkAnimator;
    /**
     * animationProgress is the current press-ring stroke width in pixels, driven between 0 and
     * pressedRingWidth by the animators.
     */
    private float animationProgress, borderWidth;

    /**
     * Notifies the state listener with the cycle's current state when an animated state change
     * starts and ends; it is attached only to checkAnimator.
     */
    private AnimationListenerAdapter animatorListener = new AnimationListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            if (stateListener != null) {
                stateListener.onStateChangeStart(InfiniteCheckBox.this, stateCycle.getCurrent());
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (stateListener != null) {
                stateListener.onStateChangeEnd(InfiniteCheckBox.this, stateCycle.getCurrent());
            }
        }
    };

    public InfiniteCheckBox(Context context) {
        this(context, null);
    }

    public InfiniteCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfiniteCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * initializes views and styling
     */
    private void initView(Context context, AttributeSet attrs) {
        setFocusable(false);
        setClickable(true);

        // Software rendering is used so that the shadow layer on shadowPaint is drawn around the
        // circle.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setShadow(4, 0, 3);//Without this method shadow not visible

        pressedRingWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());


        // Attributes may replace pressedRingWidth, so the ring paint width is applied only after
        // they are read.
        readAttributes(context, attrs);
        setPressedRingWidth(pressedRingWidth);

        // The initial values are replaced by getPressDownAnimator and getPressCancelAnimator
        // before any start; the property name must match getAnimationProgress and
        // setAnimationProgress, which ObjectAnimator calls by reflection.
        pressAnimator = ObjectAnimator.ofFloat(this, "animationProgress", 0, 0);
        pressAnimator.setDuration(animationDuration);
        releaseAnimator = ObjectAnimator.ofFloat(this, "animationProgress", pressedRingWidth, 0);
        releaseAnimator.setDuration(animationDuration);

        // Padding leaves room for the shadow blur plus its offset on each side; e.g. shadowRadius
        // 4 px and dx 2 px give 6 px left and right.
        int pL = (int) (shadowRadius + Math.abs(dx));
        int pV = (int) (shadowRadius + Math.abs(dy));
        setPadding(pL, pV, pL, pV);

        float scale = getResources().getDisplayMetrics().density;
        this.borderPaint.setStyle(Paint.Style.STROKE);
        // The 1.5dp border becomes e.g. 3 px at density 2.
        this.borderWidth = 1.5f * scale;
        this.borderPaint.setStrokeWidth(this.borderWidth);
        this.borderPaint.setColor(borderColor);

        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(primaryColor);

        this.pressRingPaint.setStyle(Paint.Style.STROKE);
        this.pressRingPaint.setColor(primaryColor);
        this.pressRingPaint.setAlpha(75);

        invalidate();
    }

    public void setPressedRingWidth(int width) {
        this.pressedRingWidth = width;
        pressRingPaint.setStrokeWidth(pressedRingWidth);
    }

    /**
     * obtains styled attributes from XML
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InfiniteCheckBox, 0, 0);
        if (a == null) {
            return;
        }
        // Each attribute falls back to a resource default, except dx, dy and the ring width, which
        // fall back to 0, 0 and the current pressedRingWidth; the array is recycled even if a read
        // throws.
        try {
            this.cornerRadius = a.getDimension(
                    R.styleable.InfiniteCheckBox_icb_cornerRadius,
                    getResources().getDimension(R.dimen.icb_default_corner_radius));


            this.shadowRadius = a.getDimension(
                    R.styleable.InfiniteCheckBox_icb_shadowRadius,
                    getResources().getDimension(R.dimen.icb_default_shadow_radius));

            this.dx = a.getDimension(R.styleable.InfiniteCheckBox_icb_dx, 0f);
            this.dy = a.getDimension(R.styleable.InfiniteCheckBox_icb_dy, 0f);
            this.shadowColor = a.getColor(
                    R.styleable.InfiniteCheckBox_icb_shadowColor,
                    getResources().getColor(R.color.icb_default_shadow_color));

            this.primaryColor = a.getColor(
                    R.styleable.InfiniteCheckBox_icb_primaryColor,
                    getResources().getColor(R.color.icb_default_primary_color));

            this.secondaryColor = a.getColor(
                    R.styleable.InfiniteCheckBox_icb_secondaryColor,
                    getResources().getColor(R.color.icb_default_secondary_color));

            this.borderColor = a.getColor(
                    R.styleable.InfiniteCheckBox_icb_borderColor,
                    getResources().getColor(R.color.icb_default_border_color));

            this.shadowEnabled = a.getBoolean(R.styleable.InfiniteCheckBox_icb_shadowEnabled, false);

            this.pressedRingWidth = (int) a.getDimension(R.styleable.InfiniteCheckBox_icb_pressedRingWidth, this.pressedRingWidth);
        } finally {
            a.recycle();
        }
    }

    /**
     * intercepts touch events to start animations and trigger views' state changes
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view skips the ring animations but still passes the event on to the
        // superclass.
        if (isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    getPressDownAnimator().start();
                    break;

                case MotionEvent.ACTION_UP:
                    getPressUpAnimator().start();
                    break;

                case MotionEvent.ACTION_CANCEL:
                    getPressCancelAnimator().start();
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    public boolean isChecked() {
        CheckState state = stateCycle.getCurrent();
        // False until a state has been selected.
        return state != null && state.isChecked();
    }

    public void setEnabledWithAlpha(boolean enabled) {
        setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.4f);
    }

    /**
     * draws the checkbox into the canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // The ring stroke follows the animated width, and drawing it at innerRadius + progress/2 -
        // 1 keeps its inner edge at innerRadius - 1 so it only grows outward; e.g. progress 16
        // with innerRadius 24 puts the stroke center at 31, spanning 23 to 39.
        pressRingPaint.setStrokeWidth(animationProgress);

        if (shadowEnabled) {
            canvas.drawCircle(centerX, centerY, radius- pressedRingWidth-1, shadowPaint);
        }

        canvas.drawCircle(centerX, centerY, (float) innerRadius + (animationProgress / 2) - 1, pressRingPaint);
        // Drawing order is shadow, then ring, then fill and border on top of it, and finally
        // super.onDraw paints the state drawable above everything.
        canvas.drawCircle(centerX, centerY, radius - pressedRingWidth, fillPaint);

        if (borderEnabled) {
            canvas.drawCircle(centerX, centerY, radius- pressedRingWidth, borderPaint);
        }

        super.onDraw(canvas);
    }

    /**
     * adjusts the checkbox's size and position whenever its size changes
     */
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The circle fits the smaller dimension and ignores padding; e.g. 100x80 gives center (50,
        // 40), radius 40 and, with a 16 px ring, innerRadius 24.
        centerX = width / 2;
        centerY = height / 2;
        radius = Math.min(width, height) / 2;
        innerRadius = radius - pressedRingWidth;
    }

    public float getAnimationProgress() {
        return animationProgress;
    }

    public void setAnimationProgress(float animationProgress) {
        this.animationProgress = animationProgress;
        // Each animator frame lands here, and the invalidate redraws the ring at its new width.
        invalidate();
    }

    /**
     * set the shadow radius, horizontal and vertical offset.
     */
    public void setShadow(float shadowRadius, float dx, float dy) {
        // Arguments are in dp and multiplied by density; e.g. the (4, 0, 3) used at construction
        // becomes 8, 0 and 6 px at density 2.
        float density = this.getResources().getDisplayMetrics().density;
        this.shadowPaint.setShadowLayer(shadowRadius * density, dx * density, dy * density, 0xFF888888);
    }

    public final ObjectAnimator getPressCancelAnimator() {
        if (pressAnimator != null) {
            pressAnimator.setFloatValues(pressedRingWidth, 0);
        }
        return pressAnimator;
    }

    public final ObjectAnimator getPressDownAnimator() {
        if (pressAnimator != null) {
            // The ring grows from wherever it currently is, so a quick re-press does not jump back
            // to 0.
            pressAnimator.setFloatValues(animationProgress, pressedRingWidth);
        }
        return pressAnimator;
    }

    /**
     * This getter has side effects: when a state listener is set it advances to the next state
     * with animation, it stops any running press-down animation, and it notifies the press
     * listener. It then returns the release animator, which shrinks the ring from full width to 0.
     */
    public final ObjectAnimator getPressUpAnimator() {
        if (releaseAnimator != null) {
            if (stateListener != null) {
                toggle(true);
            }
            if (pressAnimator != null) {
                pressAnimator.cancel();
            }
            if (pressListener != null) {
                pressListener.onPress(this);
            }
        }
        return releaseAnimator;
    }

    public void setSingle(int drawable) {
        setSingleState(drawable, true);
    }

    /**
     * Builds one state with value 1 or 0 and the drawable inset by 5dp, then installs it as the
     * only state, so toggling returns to the same state.
     */
    public void setSingleState(int drawable, boolean checked) {
        CheckState state = new CheckState()
                .withValue(checked ? 1 : 0)
                .withDrawableRes(drawable, getContext(), 5)
                .withChecked(checked);

        setMany(state);
    }

    /**
     * With no states the cycle cannot advance, so the previously current state is kept and
     * reapplied.
     */
    public void setMany(CheckState... states) {
        withStates(states);
        selectState(0, false);
    }

    public InfiniteCheckBox withStates(CheckState... states) {
        stateCycle.setStates(states);
        return this;
    }

    public CheckState getCurrentState() {
        return stateCycle.getCurrent();
    }

    public void selectState(int index, boolean animated) {
        // index must not be negative; an index at or past the end wraps to the first state, e.g. 5
        // with three states selects index 0.
        CheckState state = stateCycle.selectIndex(index).getCurrent();
        applyState(state, animated);
    }

    public void toggle(boolean animated) {
        CheckState state = stateCycle.advance().getCurrent();
        applyState(state, animated);
    }

    /**
     * One entry in the cycle: whether it counts as checked, the drawable shown for it, and an
     * integer value.
     */
    public static class CheckState {
        private int value;
        private boolean checked;
        private Drawable drawable;

        public CheckState() {
        }

        public CheckState withValue(int value) {
            this.value = value;
            return this;
        }

        public CheckState withChecked(boolean checked) {
            this.checked = checked;
            return this;
        }

        public CheckState withDrawable(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        public CheckState withInsetDrawable(Drawable drawable, Context context, int pad) {
            if (pad > 0) {
                // pad is in dp, e.g. 5 at density 2 insets 10 px on every side; 0 or less uses the
                // drawable unchanged.
                Drawable paddedDrawable = new InsetDrawable(drawable, (int) (context.getResources().getDisplayMetrics().density * pad));
                withDrawable(paddedDrawable);
            } else {
                withDrawable(drawable);
            }
            return this;
        }

        public CheckState withDrawableRes(int drawableRes, Context context, int pad) {
            Drawable d = ContextCompat.getDrawable(context, drawableRes);
            return withInsetDrawable(d, context, pad);
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public boolean isChecked() {
            return checked;
        }
    }

    public interface OnStateChangeListener {
        void onStateChangeStart(InfiniteCheckBox checkbox, CheckState checkedState);
        void onStateChangeEnd(InfiniteCheckBox checkbox, CheckState checkedState);
    }

    public interface OnPressListener {
        void onPress(InfiniteCheckBox checkbox);
    }

    public void setOnClickListener(OnPressListener listener) {
        pressListener = listener;
    }

    public void setOnCheckedChangeListener(OnStateChangeListener listener) {
        stateListener = listener;
    }

    /**
     * Circular list of states that remembers the previous and current entry; index starts at -1 so
     * the first advance lands on 0.
     */
    private static class StateCycle {
        private final int noIndex = -1;

        private int index;
        private final ArrayList<CheckState> states;
        private CheckState previous;
        private CheckState current;

        private StateCycle() {
            index = noIndex;
            states = new ArrayList<>();
        }

        public StateCycle selectIndex(int index) {
            // Stepping to index - 1 and then advancing reuses advance's wrap-around and also
            // records the previous state.
            this.index = index - 1;
            return advance();
        }

        private StateCycle advance() {
            int count = states.size();

            // With no states nothing changes, so current and previous keep their old values.
            if (count == 0) {
                return this;
            }

            previous = current;
            index += 1;

            if (index >= count) {
                index = 0;
            }

            current = states.get(index);
            return this;
        }

        /**
         * Only the list is replaced; index, current and previous stay as they are until the next
         * select or advance.
         */
        void setStates(CheckState... states) {
            this.states.clear();
            this.states.addAll(Arrays.asList(states));
        }

        public CheckState getPrevious() {
            return previous;
        }

        CheckState getCurrent() {
            return current;
        }
    }

    /**
     * Recolors the fill, border and drawable for the given state; animated changes blend between
     * primary and secondary over animationDuration, others apply at once.
     */
    private void applyState(CheckState state, boolean animated) {
        if (state == null) {
            return;
        }

        // With fill tinting off, the fill stays at the primary color whatever the state.
        if (fillPaint != null && !fillTintEnabled) {
            fillPaint.setColor(primaryColor);
        }

        if (animated) {
            // The animator and its listeners are built once; the update callback reads the cycle
            // on every frame, so each restart picks up whatever state is current then.
            if (checkAnimator == null) {
                checkAnimator = ValueAnimator.ofFloat(0, 1f);
                checkAnimator.setDuration(animationDuration);
                checkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        CheckState currentState = stateCycle.getCurrent();
                        boolean current = currentState != null && currentState.isChecked();
                        Drawable icon = currentState != null ? currentState.getDrawable() : null;
                        CheckState previousState = stateCycle.getPrevious();
                        boolean previous = previousState != null && previousState.isChecked();

                        float fraction = animation.getAnimatedFraction();
                        // The icon moves from colorFrom to colorTo while the fill runs the
                        // opposite way; e.g. for a checked state with black primary and white
                        // secondary, both are mid grey halfway, ending as a white icon on a black
                        // fill.
                        int colorFrom = current ? primaryColor : secondaryColor;
                        int colorTo = current ? secondaryColor : primaryColor;
                        int color;

                        // When previous and current are the same entry, as in a one-state cycle,
                        // the icon takes the final color at once.
                        if (currentState == previousState) {
                            color = colorTo;
                        } else {
                            color = blendColor(colorFrom, colorTo, fraction);
                        }

                        applyDrawable(icon, color);

                        if (fillPaint != null && fillTintEnabled) {
                            // The fill only animates when the checked flag actually differs
                            // between the two states.
                            if (previous != current) {
                                int fillColor = blendColor(colorTo, colorFrom, fraction);
                                fillPaint.setColor(fillColor);
                            }
                        }
                    }
                });
                checkAnimator.addListener(animatorListener);
            }
            checkAnimator.start();
        } else {
            int fillColor = secondaryColor;
            int colorTint = primaryColor;

            // Without border tinting, the unchecked pairing (secondary fill, primary icon) is used
            // whatever the state.
            if (borderTintEnabled) {
                fillColor = isChecked() ? primaryColor : secondaryColor;
                colorTint = isChecked() ? secondaryColor : primaryColor;
            }

            applyDrawable(state.getDrawable(), colorTint);

            if (fillPaint != null && fillTintEnabled) {
                fillPaint.setColor(fillColor);
            }
        }

        if (borderEnabled && borderTintEnabled) {
            // Checked states get a primary-colored border and others the configured border color;
            // this is set immediately even when the rest animates.
            int borderColor = isChecked() ? primaryColor : this.borderColor;
            if (borderPaint != null) {
                borderPaint.setColor(borderColor);
            }
        }
    }

    private void applyDrawable(Drawable d, int color) {
        if (d != null) {
            // SRC_IN replaces the drawable's visible pixels with the single color while keeping
            // its shape.
            d.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        } else {
            // Without a drawable, the view is redrawn and the image is cleared, so the new paint
            // colors still show.
            invalidate();
        }
        setImageDrawable(d);
    }

    /**
     * Linear per-channel blend where ratio 0 gives fromColor and 1 gives toColor; e.g. black to
     * white at 0.25 gives 63 per channel after truncation. Alpha is dropped, so the result is
     * always opaque.
     */
    private int blendColor(int fromColor, int toColor, float ratio) {
        float inverseRatio = 1.f - ratio;

        float r = Color.red(toColor) * ratio + Color.red(fromColor) * inverseRatio;
        float g = Color.green(toColor) * ratio + Color.green(fromColor) * inverseRatio;
        float b = Color.blue(toColor) * ratio + Color.blue(fromColor) * inverseRatio;

        return Color.rgb((int) r, (int) g, (int) b);
    }
}
