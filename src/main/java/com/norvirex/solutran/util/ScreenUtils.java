package com.norvirex.solutran.util;

import android.content.Context;

public final class ScreenUtils {

    private ScreenUtils() {}

    /**
     * Rounds to the nearest whole pixel for the screen's density.
     */
    public static int dpToPx(final Context context, final int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
