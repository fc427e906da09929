/*
 * Treats two floats as equal when their absolute difference is below 0.00001, so 0.1f and
 * 0.100005f match.
 */
package com.norvirex.solutran.util;

public final class FloatUtils {

    private static final float EPSILON = 0.00001f;

    private FloatUtils() {}

    public static boolean floatEquals(final float first, final float second) {
        return Math.abs(first - second) < EPSILON;
    }
}
