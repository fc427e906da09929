/*
 * SwipeRefreshLayout that gives up the gesture once the finger has moved sideways past the system
 * touch slop. This lets horizontally scrolling children keep the drag.
 */
package com.norvirex.solutran.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class CustomSwipeToRefresh extends SwipeRefreshLayout {

    /**
     * Scaled touch slop in pixels; it is the threshold for the sideways distance.
     */
    private int mTouchSlop;
    private float mPrevX;

    public CustomSwipeToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // Horizontal drags beyond the touch slop are left to the children
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The x position at touch-down is the reference for every later move.
                mPrevX = MotionEvent.obtain(event).getX();
                break;

            case MotionEvent.ACTION_MOVE:
                final float eventX = event.getX();
                float xDiff = Math.abs(eventX - mPrevX);
                // Only horizontal distance counts. With a slop of 24 px, a 30 px sideways move is
                // never intercepted, however far the finger also moved vertically.
                if (xDiff > mTouchSlop) return false;
        }
        return super.onInterceptTouchEvent(event);
    }
}
