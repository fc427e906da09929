/*
 * Self-styled banner text view that fades in when shown, stays visible for a set time and then
 * fades out to GONE. The isShowing flag ties show and hide together: it blocks overlapping shows
 * until the fade-out has finished.
 */
package com.norvirex.solutran.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.norvirex.solutran.R;
import com.norvirex.solutran.util.ScreenUtils;

public final class ErrorMessageView extends AppCompatTextView {

    /**
     * Set when show starts and cleared only at the end of the hide animation.
     */
    private boolean isShowing = false;

    public ErrorMessageView(Context context) {
        super(context);
        init(context);
    }

    public ErrorMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ErrorMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.dark_slate_blue));
        setPadding(ScreenUtils.dpToPx(context, 10), ScreenUtils.dpToPx(context, 10), ScreenUtils.dpToPx(context, 10), ScreenUtils.dpToPx(context, 10));
        setTextAlignment(TEXT_ALIGNMENT_CENTER);
        setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Starts fully transparent and GONE, so the first show fades in from nothing.
        setAlpha(0);
        setVisibility(GONE);
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "Montserrat-Bold.ttf");
        setTypeface(tf);
    }

    public void show() {
        show(5000);
    }

    public void show(long showLengthDuration) {
        // Calls made while a banner is up are dropped, including their duration.
        if (isShowing) return;
        isShowing = true;
        setVisibility(VISIBLE);
        animate().alpha(1).setDuration(500).start();
        // The timer starts with the 500 ms fade-in, so the duration includes that fade. The
        // Handler is bound to the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        }, showLengthDuration);
    }

    public void hide() {
        animate().alpha(0).setDuration(500).withEndAction(new Runnable() {
            @Override
            public void run() {
                // Clearing the flag only after the fade-out lets the next show start cleanly.
                setVisibility(GONE);
                isShowing = false;
            }
        }).start();
    }
}
