package callbacks;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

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
public final class ReviewFlowListener implements OnCompleteListener {
    public final Activity activity;
    public final ReviewManagerWrapper reviewManager;

    public ReviewFlowListener(Activity activity, int mode, ReviewManagerWrapper reviewManager) {
        this.activity = activity;
        this.reviewManager = reviewManager;
    }

    @Override // OnCompleteListener
    public final void onComplete(Task task) {
        if (!task.isSuccessful()) {
            return;
        }
        ReviewTask flow = reviewManager.launchReviewFlow(activity, task.getResult());
        flow.listeners.enqueue(new CompletionListener(ExecutorRegistry.mainThread,
                new MainActivityListener((MainActivity) activity)));
        flow.notifyListeners();
    }
}
