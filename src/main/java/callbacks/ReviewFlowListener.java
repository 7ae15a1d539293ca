package callbacks;

import L1.c;
import L1.q_2;

import android.app.Activity;

import com.seltetra.birthdays.ui.activity.MainActivity;

import helpers.ReviewManagerWrapper;

import listeners.MainActivityListener;

import reviewtasks.CompletionListener;
import reviewtasks.ExecutorRegistry;
import reviewtasks.ReviewTask;

/**
 * Completion of the review request. mode names the caller (MainActivity passes 2). A successful
 * request launches the review flow, and its end marks the app as rated; a failed one ends here.
 */
public final class ReviewFlowListener implements c {
    public final Activity activity;
    public final ReviewManagerWrapper reviewManager;

    public ReviewFlowListener(Activity activity, int mode, ReviewManagerWrapper reviewManager) {
        this.activity = activity;
        this.reviewManager = reviewManager;
    }

    @Override // L1.c
    public final void o(q_2 task) {
        if (!task.isSuccessful()) {
            return;
        }
        ReviewTask flow = reviewManager.launchReviewFlow(activity, task.getResult());
        flow.listeners.enqueue(new CompletionListener(ExecutorRegistry.mainThread,
                new MainActivityListener((MainActivity) activity)));
        flow.notifyListeners();
    }
}
