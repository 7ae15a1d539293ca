// Stand-in for Play Core's queued OnCompleteListener entry (listener plus executor).
package reviewtasks;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

import executors.MainExecutor;

public final class CompletionListener {
    private final MainExecutor executor;
    private final OnCompleteListener listener;

    public CompletionListener(MainExecutor executor, OnCompleteListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    void onComplete(Task task) {
        executor.execute(() -> listener.onComplete(task));
    }
}
