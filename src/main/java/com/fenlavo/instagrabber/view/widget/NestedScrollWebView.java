/*
 * A WebView that acts as a nested-scrolling child, so a surrounding nested-scrolling parent can
 * take part of each vertical drag before and after the page scrolls. All NestedScrollingChild
 * methods delegate to one NestedScrollingChildHelper, and onTouchEvent drives them: it starts a
 * vertical nested scroll on touch down, reports pre-scroll and scroll amounts on each move, and
 * stops on up, cancel or a second pointer. lastMotionY, nestedYOffset and the two reused int
 * arrays carry state between the events of one gesture.
 */
package com.fenlavo.instagrabber.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

public class NestedScrollWebView extends WebView implements NestedScrollingChild {
    public static final String TAG = "NestedScrollWebView";
    private int lastMotionY;
    private final int[] scrollOffset = new int[2];
    private final int[] scrollConsumed = new int[2];
    /**
     * Total vertical distance the parent has moved this view in the window during the current
     * gesture; reset on each ACTION_DOWN.
     */
    private int nestedYOffset;
    private NestedScrollingChildHelper childHelper;

    public NestedScrollWebView(Context context) {
        super(context);
        init();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * The helper is created before nested scrolling is enabled, since setNestedScrollingEnabled is
     * overridden to call into childHelper.
     */
    private void init() {
        this.childHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Pooled copy handed to the WebView for moves; it is taken before ev is shifted below and
        // is recycled at the end.
        MotionEvent vtev = MotionEvent.obtain(ev);
        boolean returnValue = false;

        final int action = MotionEventCompat.getActionMasked(ev);

        if (action == MotionEvent.ACTION_DOWN) {
            nestedYOffset = 0;
        }

        int y = (int) ev.getY();
        // Shifts the incoming event by the accumulated window offset so positions stay consistent
        // while the view itself is being moved.
        ev.offsetLocation(0, nestedYOffset);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = y;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                returnValue = super.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up; e.g. lastMotionY 500 and y 470 give 30. If
                // the parent pre-consumes 20, only 10 remain for the page, and the parent's shift
                // of this view is added to vtev and nestedYOffset.
                int deltaY = lastMotionY - y;
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    deltaY -= scrollConsumed[1];
                    vtev.offsetLocation(0, scrollOffset[1]);
                    nestedYOffset += scrollOffset[1];
                }
                // Subtracting the window shift keeps the next delta from counting movement caused
                // by the view being moved rather than by the finger.
                lastMotionY = y - scrollOffset[1];
                int oldY = getScrollY();
                // Estimates the page's own share, clamped only at the top: with scrollY 5 and
                // deltaY -20, -5 counts as consumed and -15 is handed to the parent as unconsumed.
                int newScrollY = Math.max(0, oldY + deltaY);
                int dyConsumed = newScrollY - oldY;
                int dyUnconsumed = deltaY - dyConsumed;

                if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, scrollOffset)) {
                    lastMotionY -= scrollOffset[1];
                    vtev.offsetLocation(0, scrollOffset[1]);
                    nestedYOffset += scrollOffset[1];
                }
                returnValue = super.onTouchEvent(vtev);
                break;
            case MotionEvent.ACTION_UP:
                stopNestedScroll();
                returnValue = super.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_CANCEL:
                stopNestedScroll();
                returnValue = super.onTouchEvent(ev);
                break;
            // A second finger ends the nested scroll; actions not listed here are not passed to
            // the WebView and return false.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                stopNestedScroll();
                returnValue = super.onTouchEvent(ev);
                break;
        }
        vtev.recycle();

        return returnValue;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }


    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
