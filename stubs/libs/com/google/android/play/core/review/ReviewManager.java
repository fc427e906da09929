// Stand-in for Play's ReviewManager: there is no store here, so every review task completes unsuccessfully.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public final class ReviewManager {

    ReviewManager() {}

    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(null, new UnsupportedOperationException("no review flow without the Play Store"));
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return new Task<>(null, new UnsupportedOperationException("no review flow without the Play Store"));
    }
}
