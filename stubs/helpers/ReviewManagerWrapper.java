// Stand-in for Play Core's ReviewManager.
package helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import review.ReviewManagerImpl;
import reviewtasks.ReviewTask;

public final class ReviewManagerWrapper {
    public final ReviewManagerImpl delegate;

    public ReviewManagerWrapper(ReviewManagerImpl delegate) {
        this.delegate = delegate;
    }

    /** Opens the store page the review info names; the returned task is already complete. */
    public ReviewTask launchReviewFlow(Activity activity, Object reviewInfo) {
        ReviewTask task = new ReviewTask();
        try {
            activity.startActivity((Intent) reviewInfo);
            task.setResult(null);
        } catch (ActivityNotFoundException e) {
            task.setException(e);
        }
        return task;
    }
}
