// Stand-in for Play Core's review service connection.
package reviewservice;

import android.os.Handler;
import android.os.Looper;

import review.ReviewLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import reviewtasks.TaskCompletion;

public final class ReviewService {
    public final Object lock = new Object();
    /** Requests not yet answered; guarded by lock. */
    public final List<TaskCompletion> pendingTasks = new ArrayList<>();
    public final AtomicInteger connectionCount = new AtomicInteger();
    public final ReviewLogger logger;
    /**
     * Runs on the main thread, unlike Play Core, which uses a background HandlerThread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ReviewService(ReviewLogger logger) {
        this.logger = logger;
    }

    public Handler getHandler() {
        return handler;
    }
}
