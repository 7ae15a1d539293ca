// Stand-in for Play Core's callback that drops a finished request from its service.
package helpers;

import L1.c;
import L1.q_2;

import reviewservice.ReviewService;
import reviewtasks.TaskCompletion;

public final class ServiceCallback implements c {
    private final ReviewService service;
    private final TaskCompletion completion;

    public ServiceCallback(ReviewService service, int kind, TaskCompletion completion) {
        this.service = service;
        this.completion = completion;
    }

    @Override
    public void o(q_2 task) {
        synchronized (service.lock) {
            service.pendingTasks.remove(completion);
        }
    }
}
