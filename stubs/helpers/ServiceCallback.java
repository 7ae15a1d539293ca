// Stand-in for Play Core's callback that drops a finished request from its service.
package helpers;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

import reviewservice.ReviewService;
import reviewtasks.TaskCompletion;

public final class ServiceCallback implements OnCompleteListener {
    private final ReviewService service;
    private final TaskCompletion completion;

    public ServiceCallback(ReviewService service, int kind, TaskCompletion completion) {
        this.service = service;
        this.completion = completion;
    }

    @Override
    public void onComplete(Task task) {
        synchronized (service.lock) {
            service.pendingTasks.remove(completion);
        }
    }
}
