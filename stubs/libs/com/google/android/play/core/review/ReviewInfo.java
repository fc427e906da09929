// Stand-in for Play's ReviewInfo: never handed out, since there is no store to review in.
package com.google.android.play.core.review;

public final class ReviewInfo {

    private ReviewInfo() {}
}
